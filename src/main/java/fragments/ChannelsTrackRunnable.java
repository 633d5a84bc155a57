package fragments;

import com.iheartradio.m3u8.data.TrackData;

/**
 * Runnable that hands one fixed track, captured when it is created, to Channels.showUrlActionDialog.
 */
final class ChannelsTrackRunnable implements Runnable {
  private final Channels channels;
  private final TrackData track;

  private ChannelsTrackRunnable(Channels channels, TrackData track) {
    this.channels = channels;
    this.track = track;
  }

  @Override
  public void run() {
    channels.showUrlActionDialog(track);
  }

  public static Runnable create(Channels channels, TrackData track) {
    return new ChannelsTrackRunnable(channels, track);
  }
}
