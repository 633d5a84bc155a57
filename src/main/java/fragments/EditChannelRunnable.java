package fragments;

/**
 * Each run calls loadChannel on the captured EditChannel.
 */
final class EditChannelRunnable implements Runnable {
  private final EditChannel editChannel;

  private EditChannelRunnable(EditChannel editChannel) {
    this.editChannel = editChannel;
  }

  @Override
  public void run() {
    editChannel.loadChannel();
  }

  public static Runnable create(EditChannel editChannel) {
    return new EditChannelRunnable(editChannel);
  }
}
