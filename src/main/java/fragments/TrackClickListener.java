package fragments;

import android.view.View;

import com.iheartradio.m3u8.data.TrackData;

/**
 * Captures the track at creation time. Every click passes that same track and the clicked view to
 * FeaturedList.addTrack.
 */
final class TrackClickListener implements View.OnClickListener {
  private final TrackData data;

  private TrackClickListener(TrackData data) {
    this.data = data;
  }

  public static View.OnClickListener create(TrackData data) {
    return new TrackClickListener(data);
  }

  @Override public void onClick(View view) {
    FeaturedList.addTrack(data, view);
  }
}
