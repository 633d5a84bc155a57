/*
 * Turns a view click into a call to Channels.onAddChannelClick with the clicked view; the private
 * constructor leaves create as the only way to build one.
 */
package fragments;

import android.view.View;

final class ChannelsAddChannelClickListener implements View.OnClickListener {
  private final Channels channels;

  private ChannelsAddChannelClickListener(Channels channels) {
    this.channels = channels;
  }

  @Override
  public void onClick(View view) {
    channels.onAddChannelClick(view);
  }

  public static View.OnClickListener create(Channels channels) {
    return new ChannelsAddChannelClickListener(channels);
  }
}
