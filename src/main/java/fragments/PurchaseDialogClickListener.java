/*
 * Dialog button listener that calls Purchase.onConfirmPublish with the dialog and the id of the
 * pressed button.
 */
package fragments;

import android.content.DialogInterface;

final class PurchaseDialogClickListener implements DialogInterface.OnClickListener {
  private final Purchase purchase;

  private PurchaseDialogClickListener(Purchase purchase) {
    this.purchase = purchase;
  }

  public static DialogInterface.OnClickListener create(Purchase purchase) {
    return new PurchaseDialogClickListener(purchase);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The button id is passed through unchanged, so the callee can tell which button was pressed.
    purchase.onConfirmPublish(dialog, which);
  }
}
