/*
 * Click listener that adds a list, fixed when the listener is created, to the playlist through
 * PreviewChannels.appendListToPlaylist.
 */
package fragments;

import android.view.View;

import java.util.List;

final class PreviewChannelsListClickListener implements View.OnClickListener {
  private final PreviewChannels channels;

  private final List list;

  private PreviewChannelsListClickListener(PreviewChannels channels, List list) {
    this.channels = channels;
    // The reference is stored without copying, so later changes to that list show on the next
    // click.
    this.list = list;
  }

  public static View.OnClickListener create(PreviewChannels channels, List list) {
    return new PreviewChannelsListClickListener(channels, list);
  }

  @Override
  public void onClick(View view) {
    channels.appendListToPlaylist(list, view);
  }
}
