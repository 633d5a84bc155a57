/*
 * Forwards each click, with its view, to Channels.onAddUrlClick on the Channels captured at
 * create, the only way to build an instance.
 */
package fragments;

import android.view.View;

final class ChannelsAddUrlClickListener implements View.OnClickListener {
  private final Channels channels;

  private ChannelsAddUrlClickListener(Channels channels) {
    this.channels = channels;
  }

  @Override
  public void onClick(View view) {
    channels.onAddUrlClick(view);
  }

  public static View.OnClickListener create(Channels channels) {
    return new ChannelsAddUrlClickListener(channels);
  }
}
