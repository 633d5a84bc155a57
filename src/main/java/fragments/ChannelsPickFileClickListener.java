/*
 * Forwards each click, with its view, to Channels.onPickFileClick on the Channels captured at
 * create, the only way to build an instance.
 */
package fragments;

import android.view.View;

final class ChannelsPickFileClickListener implements View.OnClickListener {
  private final Channels channels;

  private ChannelsPickFileClickListener(Channels channels) {
    this.channels = channels;
  }

  @Override
  public void onClick(View view) {
    channels.onPickFileClick(view);
  }

  public static View.OnClickListener create(Channels channels) {
    return new ChannelsPickFileClickListener(channels);
  }
}
