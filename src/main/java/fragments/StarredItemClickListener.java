/*
 * Click handler for one track: it passes the captured StarredList, that track and the clicked view
 * to the static StarredList.onAddToPlaylistConfirmed, supplying the instance explicitly rather
 * than calling through it.
 */
package fragments;

import android.view.View;

import com.iheartradio.m3u8.data.TrackData;

final class StarredItemClickListener implements View.OnClickListener {
  private final StarredList starredList;
  private final TrackData trackData;

  private StarredItemClickListener(StarredList starredList, TrackData trackData) {
    this.starredList = starredList;
    this.trackData = trackData;
  }

  @Override
  public void onClick(View view) {
    StarredList.onAddToPlaylistConfirmed(starredList, trackData, view);
  }

  public static View.OnClickListener create(StarredList starredList, TrackData trackData) {
    return new StarredItemClickListener(starredList, trackData);
  }
}
