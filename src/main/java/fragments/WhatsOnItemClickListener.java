/*
 * Click handler for one track: it passes the captured WhatsOnList, that track and the clicked view
 * to the static WhatsOnList.onAddToPlaylistConfirmed, supplying the instance explicitly.
 */
package fragments;

import android.view.View;

import com.iheartradio.m3u8.data.TrackData;

final class WhatsOnItemClickListener implements View.OnClickListener {
  private final WhatsOnList whatsOnList;
  private final TrackData trackData;

  private WhatsOnItemClickListener(WhatsOnList whatsOnList, TrackData trackData) {
    this.whatsOnList = whatsOnList;
    this.trackData = trackData;
  }

  @Override
  public void onClick(View view) {
    WhatsOnList.onAddToPlaylistConfirmed(whatsOnList, trackData, view);
  }

  public static View.OnClickListener create(WhatsOnList whatsOnList, TrackData trackData) {
    return new WhatsOnItemClickListener(whatsOnList, trackData);
  }
}
