package fragments;

import android.content.DialogInterface;

import com.iheartradio.m3u8.data.TrackData;

/**
 * Dialog button handler for one track. It forwards the track, the dialog and the which value to
 * Channels.onEditChannelConfirm unchanged.
 */
final class ChannelsEditChannelDialogListener implements DialogInterface.OnClickListener {
  private final Channels channels;
  private final TrackData trackData;

  private ChannelsEditChannelDialogListener(Channels channels, TrackData trackData) {
    this.channels = channels;
    this.trackData = trackData;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    channels.onEditChannelConfirm(trackData, dialog, which);
  }

  public static DialogInterface.OnClickListener create(Channels channels,
      TrackData trackData) {
    return new ChannelsEditChannelDialogListener(channels, trackData);
  }
}
