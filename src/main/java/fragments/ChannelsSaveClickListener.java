/*
 * Click listener, made through create, that passes each click and its view to the captured
 * Channels instance's onSaveClick.
 */
package fragments;

import android.view.View;

final class ChannelsSaveClickListener implements View.OnClickListener {
  private final Channels channels;

  private ChannelsSaveClickListener(Channels channels) {
    this.channels = channels;
  }

  public static View.OnClickListener create(Channels channels) {
    return new ChannelsSaveClickListener(channels);
  }

  @Override public void onClick(View view) {
    channels.onSaveClick(view);
  }
}
