package fragments;

import android.view.View;

/**
 * Forwards clicks to PreviewChannels.onNavigationClick and holds the fragment for as long as the
 * listener is set.
 */
final class PreviewChannelsNavigationClickListener implements View.OnClickListener {
  private final PreviewChannels channels;

  private PreviewChannelsNavigationClickListener(PreviewChannels channels) {
    this.channels = channels;
  }

  public static View.OnClickListener create(PreviewChannels channels) {
    return new PreviewChannelsNavigationClickListener(channels);
  }

  @Override
  public void onClick(View view) {
    channels.onNavigationClick(view);
  }
}
