/*
 * Wraps one EditChannel so its selectCurrentGenre call can be handed wherever a Runnable is
 * expected; create is the only way to build one.
 */
package fragments;

/**
 * Each run calls selectCurrentGenre on the captured EditChannel.
 */
final class EditChannelRunnable implements Runnable {
  private final EditChannel editChannel;

  private EditChannelRunnable(EditChannel editChannel) {
    this.editChannel = editChannel;
  }

  @Override
  public void run() {
    editChannel.selectCurrentGenre();
  }

  public static Runnable create(EditChannel editChannel) {
    return new EditChannelRunnable(editChannel);
  }
}
