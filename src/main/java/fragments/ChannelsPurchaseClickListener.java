/*
 * Forwards each click, with its view, to Channels.onPurchaseClick on the Channels captured at
 * create, the only way to build an instance.
 */
package fragments;

import android.view.View;

final class ChannelsPurchaseClickListener implements View.OnClickListener {
  private final Channels channels;

  private ChannelsPurchaseClickListener(Channels channels) {
    this.channels = channels;
  }

  @Override
  public void onClick(View view) {
    channels.onPurchaseClick(view);
  }

  public static View.OnClickListener create(Channels channels) {
    return new ChannelsPurchaseClickListener(channels);
  }
}
