package fragments;

import com.google.android.gms.cast.framework.CastStateListener;

/**
 * Adapter to the cast framework's CastStateListener. Each instance holds one Channels and is made only via
 * create.
 */
final class ChannelsCastListener implements CastStateListener {
  private final Channels channels;

  private ChannelsCastListener(Channels channels) {
    this.channels = channels;
  }

  // Forwards the cast framework's int callback to Channels.
  @Override
  public void a(int state) {
    channels.setCastState(state);
  }

  public static CastStateListener create(Channels channels) {
    return new ChannelsCastListener(channels);
  }
}
