package fragments;

import android.view.View;

/**
 * A click calls onPurchaseClick on the captured Channels with the clicked view.
 */
final class ChannelsPlayClickListener implements View.OnClickListener {
  private final Channels channels;

  private ChannelsPlayClickListener(Channels channels) {
    this.channels = channels;
  }

  @Override
  public void onClick(View view) {
    channels.onPurchaseClick(view);
  }

  public static View.OnClickListener create(Channels channels) {
    return new ChannelsPlayClickListener(channels);
  }
}
