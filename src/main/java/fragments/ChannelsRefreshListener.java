/*
 * Swipe-to-refresh handler: each refresh gesture calls resetPlaylist, with no arguments, on the
 * Channels captured at create, the only way to build one.
 */
package fragments;

import android.support.v4.widget.SwipeRefreshLayout;

final class ChannelsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final Channels channels;

  private ChannelsRefreshListener(Channels channels) {
    this.channels = channels;
  }

  @Override
  public void onRefresh() {
    channels.resetPlaylist();
  }

  public static SwipeRefreshLayout.OnRefreshListener create(Channels channels) {
    return new ChannelsRefreshListener(channels);
  }
}
