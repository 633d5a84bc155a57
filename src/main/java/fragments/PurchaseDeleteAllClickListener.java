/*
 * Adapts one Purchase method to View.OnClickListener: create captures the fragment, and each click
 * calls it once.
 */
package fragments;

import android.view.View;

/**
 * Forwards clicks to Purchase.onDeleteAllClick with the clicked view.
 */
final class PurchaseDeleteAllClickListener implements View.OnClickListener {
  /**
   * Strong reference, so the fragment stays reachable while a view holds this listener.
   */
  private final Purchase purchase;

  private PurchaseDeleteAllClickListener(Purchase purchase) {
    this.purchase = purchase;
  }

  public static View.OnClickListener create(Purchase purchase) {
    return new PurchaseDeleteAllClickListener(purchase);
  }

  @Override
  public void onClick(View view) {
    purchase.onDeleteAllClick(view);
  }
}
