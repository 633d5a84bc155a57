/*
 * Click listener that opens the Purchase screen through BaseFragment.openPurchase. It is used as
 * the Snackbar action when the track limit is exceeded.
 */
package fragments;

import android.view.View;

final class PurchaseClickListener implements View.OnClickListener {
  private final BaseFragment fragment;

  private PurchaseClickListener(BaseFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(BaseFragment fragment) {
    return new PurchaseClickListener(fragment);
  }

  @Override
  public void onClick(View view) {
    fragment.openPurchase(view);
  }
}
