/*
 * Forwards each click, with its view, to Channels.onOpenPagerClick on the Channels captured at
 * create, the only way to build an instance.
 */
package fragments;

import android.view.View;

final class ChannelsPagerClickListener implements View.OnClickListener {
  private final Channels channels;

  private ChannelsPagerClickListener(Channels channels) {
    this.channels = channels;
  }

  @Override
  public void onClick(View view) {
    channels.onOpenPagerClick(view);
  }

  public static View.OnClickListener create(Channels channels) {
    return new ChannelsPagerClickListener(channels);
  }
}
