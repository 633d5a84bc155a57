/*
 * Dialog button handler tied to one track: each press forwards that track, the dialog and the
 * which value unchanged to Channels.onEnterUrlClick. The track is fixed at create, so each track
 * needs its own listener.
 */
package fragments;

import android.content.DialogInterface;

import com.iheartradio.m3u8.data.TrackData;

final class ChannelsDialogClickListener implements DialogInterface.OnClickListener {
  private final Channels channels;
  private final TrackData trackData;

  private ChannelsDialogClickListener(Channels channels, TrackData trackData) {
    this.channels = channels;
    this.trackData = trackData;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    channels.onEnterUrlClick(trackData, dialog, which);
  }

  public static DialogInterface.OnClickListener create(Channels channels, TrackData trackData) {
    return new ChannelsDialogClickListener(channels, trackData);
  }
}
