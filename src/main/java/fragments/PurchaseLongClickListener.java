/*
 * Long-click listener that hands the long click to Purchase.onStreaminIdLongClick.
 */
package fragments;

import android.view.View;

final class PurchaseLongClickListener implements View.OnLongClickListener {
  private final Purchase purchase;

  private PurchaseLongClickListener(Purchase purchase) {
    this.purchase = purchase;
  }

  public static View.OnLongClickListener create(Purchase purchase) {
    return new PurchaseLongClickListener(purchase);
  }

  @Override
  public boolean onLongClick(View view) {
    // The returned value tells Android whether the long click was consumed; true stops any further
    // click handling.
    return purchase.onStreaminIdLongClick(view);
  }
}
