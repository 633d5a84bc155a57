package fragments;

import android.view.View;

/**
 * A click calls onUndoClick on the captured Channels, passing the clicked view through.
 */
final class ChannelsUndoClickListener implements View.OnClickListener {
  private final Channels channels;

  private ChannelsUndoClickListener(Channels channels) {
    this.channels = channels;
  }

  @Override
  public void onClick(View view) {
    channels.onUndoClick(view);
  }

  public static View.OnClickListener create(Channels channels) {
    return new ChannelsUndoClickListener(channels);
  }
}
