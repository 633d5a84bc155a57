package fragments;

import com.google.android.gms.tasks.OnFailureListener;

import org.zenrifen.streamin.Iptv;

/**
 * Holds no state, so one instance is shared. Failures go to Iptv.logError.
 */
final class PurchaseFailureListener implements OnFailureListener {
  private static final PurchaseFailureListener INSTANCE = new PurchaseFailureListener();

  private PurchaseFailureListener() {
  }

  public static OnFailureListener getInstance() {
    return INSTANCE;
  }

  @Override
  public void onFailure(Exception e) {
    Iptv.logError(e);
  }
}
