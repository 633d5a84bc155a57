/*
 * Forwards each click, with its view, to Channels.onIntroClick on the Channels captured at create,
 * the only way to build an instance.
 */
package fragments;

import android.view.View;

final class ChannelsIntroClickListener implements View.OnClickListener {
  private final Channels channels;

  private ChannelsIntroClickListener(Channels channels) {
    this.channels = channels;
  }

  @Override
  public void onClick(View view) {
    channels.onIntroClick(view);
  }

  public static View.OnClickListener create(Channels channels) {
    return new ChannelsIntroClickListener(channels);
  }
}
