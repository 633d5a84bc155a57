/*
 * Forwards each click, with its view, to EditChannel.onSaveClick on the EditChannel captured at
 * create, the only way to build an instance.
 */
package fragments;

import android.view.View;

final class EditChannelSaveClickListener implements View.OnClickListener {
  private final EditChannel editChannel;

  private EditChannelSaveClickListener(EditChannel editChannel) {
    this.editChannel = editChannel;
  }

  @Override
  public void onClick(View view) {
    editChannel.onSaveClick(view);
  }

  public static View.OnClickListener create(EditChannel editChannel) {
    return new EditChannelSaveClickListener(editChannel);
  }
}
