package fragments;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Holds no state, so one shared instance serves every call. Failures go to the static
 * Iptv.logError.
 */
final class PreviewChannelsErrorListener implements OnFailureListener {
  private static final PreviewChannelsErrorListener INSTANCE = new PreviewChannelsErrorListener();

  private PreviewChannelsErrorListener() {
  }

  public static OnFailureListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onFailure(Exception e) {
    org.zenrifen.streamin.Iptv.logError(e);
  }
}
