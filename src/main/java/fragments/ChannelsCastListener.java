package fragments;

/**
 * Adapter to the cast framework type d_2. Each instance holds one Channels and is made only via
 * create.
 */
final class ChannelsCastListener implements com.google.android.gms.cast.framework.d_2 {
  private final Channels channels;

  private ChannelsCastListener(Channels channels) {
    this.channels = channels;
  }

  // Forwards the cast framework's int callback to Channels.
  @Override
  public void a(int state) {
    Channels.onCastStateChanged(channels, state);
  }

  public static com.google.android.gms.cast.framework.d_2 create(Channels channels) {
    return new ChannelsCastListener(channels);
  }
}
