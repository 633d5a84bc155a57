package fragments;

import android.view.View;

/**
 * A click calls onBackClick on the captured EditChannel, passing the clicked view.
 */
final class EditChannelClickListener implements View.OnClickListener {
  private final EditChannel editChannel;

  private EditChannelClickListener(EditChannel editChannel) {
    this.editChannel = editChannel;
  }

  @Override
  public void onClick(View view) {
    editChannel.onBackClick(view);
  }

  public static View.OnClickListener create(EditChannel editChannel) {
    return new EditChannelClickListener(editChannel);
  }
}
