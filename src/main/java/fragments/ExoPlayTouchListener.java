package fragments;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards touches to ExoPlay.handleTouch. Its boolean result decides whether the touch is
 * consumed.
 */
final class ExoPlayTouchListener implements View.OnTouchListener {
  private final ExoPlay player;

  private ExoPlayTouchListener(ExoPlay player) {
    this.player = player;
  }

  public static View.OnTouchListener create(ExoPlay player) {
    return new ExoPlayTouchListener(player);
  }

  @Override public boolean onTouch(View view, MotionEvent motionEvent) {
    return player.handleTouch(view, motionEvent);
  }
}
