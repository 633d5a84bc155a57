package fragments;

import android.view.View;

/**
 * Forwards clicks to Purchase.onPlaylistRefresh with the clicked view.
 */
final class PurchaseInfoClickListener implements View.OnClickListener {
  private final Purchase purchase;

  private PurchaseInfoClickListener(Purchase purchase) {
    this.purchase = purchase;
  }

  public static View.OnClickListener create(Purchase purchase) {
    return new PurchaseInfoClickListener(purchase);
  }

  @Override
  public void onClick(View view) {
    purchase.onPlaylistRefresh(view);
  }
}
