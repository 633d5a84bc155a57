package fragments;

import android.view.View;

/**
 * A click forwards the clicked view to onIntroClick on the captured Channels.
 */
final class ChannelsHeaderClickListener implements View.OnClickListener {
  private final Channels channels;

  private ChannelsHeaderClickListener(Channels channels) {
    this.channels = channels;
  }

  @Override
  public void onClick(View view) {
    channels.onIntroClick(view);
  }

  public static View.OnClickListener create(Channels channels) {
    return new ChannelsHeaderClickListener(channels);
  }
}
