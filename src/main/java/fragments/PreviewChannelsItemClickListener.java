package fragments;

import android.view.View;
import android.widget.AdapterView;

/**
 * Sends adapter item clicks to onSearchItemClick. The position and the row id pass through
 * unchanged.
 */
final class PreviewChannelsItemClickListener implements AdapterView.OnItemClickListener {
  private final PreviewChannels channels;

  private PreviewChannelsItemClickListener(PreviewChannels channels) {
    this.channels = channels;
  }

  public static AdapterView.OnItemClickListener create(PreviewChannels channels) {
    return new PreviewChannelsItemClickListener(channels);
  }

  @Override
  public void onItemClick(AdapterView parent, View v, int position, long id) {
    channels.onSearchItemClick(parent, v, position, id);
  }
}
