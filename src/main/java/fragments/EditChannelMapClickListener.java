package fragments;

import android.view.View;

import java.util.HashMap;

/**
 * Click handler that holds one map. The same map reference goes to EditChannel.applyPreset on every
 * click.
 */
final class EditChannelMapClickListener implements View.OnClickListener {
  private final EditChannel editChannel;
  private final HashMap map;

  private EditChannelMapClickListener(EditChannel editChannel, HashMap map) {
    this.editChannel = editChannel;
    this.map = map;
  }

  @Override
  public void onClick(View view) {
    editChannel.applyPreset(map, view);
  }

  public static View.OnClickListener create(EditChannel editChannel, HashMap map) {
    return new EditChannelMapClickListener(editChannel, map);
  }
}
