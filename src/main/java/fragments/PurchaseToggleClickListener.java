package fragments;

import android.view.View;

/**
 * Forwards clicks to Purchase.onDeleteAllClick with the clicked view.
 */
final class PurchaseToggleClickListener implements View.OnClickListener {
  private final Purchase purchase;

  private PurchaseToggleClickListener(Purchase purchase) {
    this.purchase = purchase;
  }

  public static View.OnClickListener create(Purchase purchase) {
    return new PurchaseToggleClickListener(purchase);
  }

  @Override
  public void onClick(View view) {
    purchase.onDeleteAllClick(view);
  }
}
