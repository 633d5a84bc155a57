/*
 * View click listener that carries a PreviewChannels fragment.
 */
package fragments;

import android.view.View;

/**
 * Forwards clicks, with the clicked view, to PreviewChannels.onAppendAllClick.
 */
final class PreviewChannelsClickListener implements View.OnClickListener {
  /**
   * Held for as long as the view keeps this listener. The create factory exposes only the
   * View.OnClickListener type.
   */
  private final PreviewChannels channels;

  private PreviewChannelsClickListener(PreviewChannels channels) {
    this.channels = channels;
  }

  public static View.OnClickListener create(PreviewChannels channels) {
    return new PreviewChannelsClickListener(channels);
  }

  @Override
  public void onClick(View view) {
    channels.onAppendAllClick(view);
  }
}
