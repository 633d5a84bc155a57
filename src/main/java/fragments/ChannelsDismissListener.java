/*
 * Clears the search text of its Channels fragment whenever the AutoCompleteTextView's drop-down is
 * dismissed.
 */
package fragments;

import android.widget.AutoCompleteTextView;

final class ChannelsDismissListener implements AutoCompleteTextView.OnDismissListener {
  private final Channels channels;

  private ChannelsDismissListener(Channels channels) {
    this.channels = channels;
  }

  public static AutoCompleteTextView.OnDismissListener create(Channels channels) {
    return new ChannelsDismissListener(channels);
  }

  @Override
  public void onDismiss() {
    // Runs on every dismissal, whether an item was picked or not.
    channels.clearSearchText();
  }
}
