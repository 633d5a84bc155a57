/*
 * Click listener that starts the purchase flow through Purchase.onPurchaseClick, with the clicked
 * view.
 */
package fragments;

import android.view.View;

final class PurchaseSubmitClickListener implements View.OnClickListener {
  private final Purchase purchase;

  private PurchaseSubmitClickListener(Purchase purchase) {
    this.purchase = purchase;
  }

  public static View.OnClickListener create(Purchase purchase) {
    return new PurchaseSubmitClickListener(purchase);
  }

  @Override
  public void onClick(View view) {
    purchase.onPurchaseClick(view);
  }
}
