/*
 * Click listener tied to one TrackData. A click adds that track to the playlist through
 * PreviewChannels.addTrackToPlaylist, with the clicked view.
 */
package fragments;

import android.view.View;

import com.iheartradio.m3u8.data.TrackData;

final class PreviewChannelsTrackClickListener implements View.OnClickListener {
  private final PreviewChannels channels;

  /**
   * Fixed at creation, so each row needs its own listener instance.
   */
  private final TrackData track;

  private PreviewChannelsTrackClickListener(PreviewChannels channels, TrackData track) {
    this.channels = channels;
    this.track = track;
  }

  public static View.OnClickListener create(PreviewChannels channels, TrackData track) {
    return new PreviewChannelsTrackClickListener(channels, track);
  }

  @Override
  public void onClick(View view) {
    channels.addTrackToPlaylist(track, view);
  }
}
