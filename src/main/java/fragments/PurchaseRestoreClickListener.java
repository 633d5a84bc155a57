/*
 * View click listener that carries a Purchase fragment.
 */
package fragments;

import android.view.View;

/**
 * Forwards clicks to Purchase.onRestoreClick with the clicked view.
 */
final class PurchaseRestoreClickListener implements View.OnClickListener {
  /**
   * Kept for the listener's lifetime. The create factory returns only the View.OnClickListener
   * type.
   */
  private final Purchase purchase;

  private PurchaseRestoreClickListener(Purchase purchase) {
    this.purchase = purchase;
  }

  public static View.OnClickListener create(Purchase purchase) {
    return new PurchaseRestoreClickListener(purchase);
  }

  @Override
  public void onClick(View view) {
    purchase.onRestoreClick(view);
  }
}
