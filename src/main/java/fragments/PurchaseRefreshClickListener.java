/*
 * Wraps Purchase's playlist refresh as a View.OnClickListener; create captures the fragment, and
 * each click calls it once.
 */
package fragments;

import android.view.View;

/**
 * Forwards clicks to Purchase.onPlaylistRefresh with the clicked view.
 */
final class PurchaseRefreshClickListener implements View.OnClickListener {
  /**
   * Strong reference, so the fragment stays reachable while a view holds this listener.
   */
  private final Purchase purchase;

  private PurchaseRefreshClickListener(Purchase purchase) {
    this.purchase = purchase;
  }

  public static View.OnClickListener create(Purchase purchase) {
    return new PurchaseRefreshClickListener(purchase);
  }

  @Override
  public void onClick(View view) {
    purchase.onPlaylistRefresh(view);
  }
}
