package fragments;

import android.view.View;
import android.widget.AdapterView;

/**
 * List item handler that passes parent, view, position and row id unchanged to
 * EditChannel.clearEpgIdError.
 */
final class EditChannelItemClickListener implements AdapterView.OnItemClickListener {
  private final EditChannel editChannel;

  private EditChannelItemClickListener(EditChannel editChannel) {
    this.editChannel = editChannel;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    editChannel.clearEpgIdError(parent, view, position, id);
  }

  public static AdapterView.OnItemClickListener create(EditChannel editChannel) {
    return new EditChannelItemClickListener(editChannel);
  }
}
