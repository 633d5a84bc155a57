package fragments;

import android.view.View;

/**
 * A click calls onPurchaseClicked on the captured Channels, passing the clicked view through.
 */
final class ChannelsSelectClickListener implements View.OnClickListener {
  private final Channels channels;

  private ChannelsSelectClickListener(Channels channels) {
    this.channels = channels;
  }

  @Override
  public void onClick(View view) {
    channels.onPurchaseClicked(view);
  }

  public static View.OnClickListener create(Channels channels) {
    return new ChannelsSelectClickListener(channels);
  }
}
