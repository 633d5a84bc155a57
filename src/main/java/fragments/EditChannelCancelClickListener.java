package fragments;

import android.view.View;

/**
 * A click passes the captured EditChannel and the clicked view to EditChannel.onCancelClick.
 */
final class EditChannelCancelClickListener implements View.OnClickListener {
  private final EditChannel editChannel;

  private EditChannelCancelClickListener(EditChannel editChannel) {
    this.editChannel = editChannel;
  }

  @Override
  public void onClick(View view) {
    EditChannel.onCancelClick(editChannel, view);
  }

  public static View.OnClickListener create(EditChannel editChannel) {
    return new EditChannelCancelClickListener(editChannel);
  }
}
