package fragments;

/**
 * Runnable that calls showTip on the captured Channels each time it runs.
 */
final class ChannelsTipRunnable implements Runnable {
  private final Channels channels;

  private ChannelsTipRunnable(Channels channels) {
    this.channels = channels;
  }

  @Override
  public void run() {
    channels.showTip();
  }

  public static Runnable create(Channels channels) {
    return new ChannelsTipRunnable(channels);
  }
}
