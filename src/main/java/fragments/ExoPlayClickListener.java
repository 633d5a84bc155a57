/*
 * Click listener, made through create, that passes each clicked view to the captured ExoPlay's
 * postChannelPosition.
 */
package fragments;

import android.view.View;

final class ExoPlayClickListener implements View.OnClickListener {
  private final ExoPlay player;

  private ExoPlayClickListener(ExoPlay player) {
    this.player = player;
  }

  public static View.OnClickListener create(ExoPlay player) {
    return new ExoPlayClickListener(player);
  }

  @Override public void onClick(View view) {
    player.postChannelPosition(view);
  }
}
