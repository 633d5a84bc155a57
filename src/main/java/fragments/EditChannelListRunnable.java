package fragments;

import java.util.List;

/**
 * Runnable that applies one captured list through EditChannel.selectEpgFile each time it runs.
 */
final class EditChannelListRunnable implements Runnable {
  private final EditChannel editChannel;
  private final List list;

  private EditChannelListRunnable(EditChannel editChannel, List list) {
    this.editChannel = editChannel;
    this.list = list;
  }

  @Override
  public void run() {
    editChannel.selectEpgFile(list);
  }

  public static Runnable create(EditChannel editChannel, List list) {
    return new EditChannelListRunnable(editChannel, list);
  }
}
