package fragments;

import android.view.View;

/**
 * Forwards clicks to Purchase.onPurchaseClicked with the clicked view.
 */
final class PurchaseBackClickListener implements View.OnClickListener {
  private final Purchase purchase;

  private PurchaseBackClickListener(Purchase purchase) {
    this.purchase = purchase;
  }

  public static View.OnClickListener create(Purchase purchase) {
    return new PurchaseBackClickListener(purchase);
  }

  @Override
  public void onClick(View view) {
    purchase.onPurchaseClicked(view);
  }
}
