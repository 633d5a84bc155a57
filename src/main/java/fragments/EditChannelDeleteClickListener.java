package fragments;

import android.view.View;

/**
 * A click passes the captured EditChannel and the clicked view to EditChannel.onDeleteClick,
 * the delete button's action.
 */
final class EditChannelDeleteClickListener implements View.OnClickListener {
  private final EditChannel editChannel;

  private EditChannelDeleteClickListener(EditChannel editChannel) {
    this.editChannel = editChannel;
  }

  @Override
  public void onClick(View view) {
    editChannel.onDeleteClick(view);
  }

  public static View.OnClickListener create(EditChannel editChannel) {
    return new EditChannelDeleteClickListener(editChannel);
  }
}
