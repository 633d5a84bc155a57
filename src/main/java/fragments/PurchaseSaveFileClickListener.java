/*
 * Wraps Purchase's file save as a View.OnClickListener; create captures the fragment, and each
 * click calls it once.
 */
package fragments;

import android.view.View;

/**
 * Forwards clicks to Purchase.onSaveFileClick with the clicked view.
 */
final class PurchaseSaveFileClickListener implements View.OnClickListener {
  /**
   * Strong reference, so the fragment stays reachable while a view holds this listener.
   */
  private final Purchase purchase;

  private PurchaseSaveFileClickListener(Purchase purchase) {
    this.purchase = purchase;
  }

  public static View.OnClickListener create(Purchase purchase) {
    return new PurchaseSaveFileClickListener(purchase);
  }

  @Override
  public void onClick(View view) {
    purchase.onSaveFileClick(view);
  }
}
