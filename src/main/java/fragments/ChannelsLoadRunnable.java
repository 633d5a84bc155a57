package fragments;

/**
 * Runnable that calls loadChannels on the captured Channels each time it runs.
 */
final class ChannelsLoadRunnable implements Runnable {
  private final Channels channels;

  private ChannelsLoadRunnable(Channels channels) {
    this.channels = channels;
  }

  @Override
  public void run() {
    channels.showTip();
  }

  public static Runnable create(Channels channels) {
    return new ChannelsLoadRunnable(channels);
  }
}
