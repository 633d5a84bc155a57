package fragments;

import android.view.View;

/**
 * A click passes the captured EditChannel and the clicked view to EditChannel.onPurchaseClicked,
 * the delete button's action.
 */
final class EditChannelCancelClickListener implements View.OnClickListener {
  private final EditChannel editChannel;

  private EditChannelCancelClickListener(EditChannel editChannel) {
    this.editChannel = editChannel;
  }

  @Override
  public void onClick(View view) {
    editChannel.onPurchaseClicked(view);
  }

  public static View.OnClickListener create(EditChannel editChannel) {
    return new EditChannelCancelClickListener(editChannel);
  }
}
