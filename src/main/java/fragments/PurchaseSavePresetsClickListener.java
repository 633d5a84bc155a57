/*
 * Wraps Purchase's preset save as a View.OnClickListener; create captures the fragment, and each
 * click calls it once.
 */
package fragments;

import android.view.View;

/**
 * Forwards clicks to Purchase.onSavePresetsClick with the clicked view.
 */
final class PurchaseSavePresetsClickListener implements View.OnClickListener {
  /**
   * Strong reference, so the fragment stays reachable while a view holds this listener.
   */
  private final Purchase purchase;

  private PurchaseSavePresetsClickListener(Purchase purchase) {
    this.purchase = purchase;
  }

  public static View.OnClickListener create(Purchase purchase) {
    return new PurchaseSavePresetsClickListener(purchase);
  }

  @Override
  public void onClick(View view) {
    purchase.onSavePresetsClick(view);
  }
}
