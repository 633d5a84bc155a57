/*
 * Wraps Purchase's reset action as a View.OnClickListener; create captures the fragment, and each
 * click calls it once.
 */
package fragments;

import android.view.View;

/**
 * Forwards clicks to Purchase.onResetClick with the clicked view.
 */
final class PurchaseResetClickListener implements View.OnClickListener {
  /**
   * Strong reference, so the fragment stays reachable while a view holds this listener.
   */
  private final Purchase purchase;

  private PurchaseResetClickListener(Purchase purchase) {
    this.purchase = purchase;
  }

  public static View.OnClickListener create(Purchase purchase) {
    return new PurchaseResetClickListener(purchase);
  }

  @Override
  public void onClick(View view) {
    purchase.onResetClick(view);
  }
}
