package fragments;

import android.view.View;
import android.widget.AdapterView;

/**
 * List item handler that forwards parent, view, position and row id unchanged to
 * Channels.onSearchItemClick.
 */
final class ChannelsItemClickListener implements AdapterView.OnItemClickListener {
  private final Channels channels;

  private ChannelsItemClickListener(Channels channels) {
    this.channels = channels;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    channels.onSearchItemClick(parent, view, position, id);
  }

  public static AdapterView.OnItemClickListener create(Channels channels) {
    return new ChannelsItemClickListener(channels);
  }
}
