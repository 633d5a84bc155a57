package fragments;

import android.view.View;

/**
 * Forwards clicks to PreviewChannels.onRefreshClick and holds the fragment for as long as the
 * listener is set.
 */
final class PreviewChannelsRefreshClickListener implements View.OnClickListener {
  private final PreviewChannels channels;

  private PreviewChannelsRefreshClickListener(PreviewChannels channels) {
    this.channels = channels;
  }

  public static View.OnClickListener create(PreviewChannels channels) {
    return new PreviewChannelsRefreshClickListener(channels);
  }

  @Override
  public void onClick(View view) {
    channels.onRefreshClick(view);
  }
}
