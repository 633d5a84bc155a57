/*
 * Sends focus changes to ShareForm.onDescriptionFocus. PurchaseFieldFocusChangeListener is the one
 * for the list-description field.
 */
package fragments;

import android.view.View;

final class PurchaseFieldFocusListener implements View.OnFocusChangeListener {
  private final Purchase.ShareForm form;

  private PurchaseFieldFocusListener(Purchase.ShareForm form) {
    this.form = form;
  }

  public static View.OnFocusChangeListener create(Purchase.ShareForm form) {
    return new PurchaseFieldFocusListener(form);
  }

  @Override
  public void onFocusChange(View v, boolean focussed) {
    // The focussed flag is true on gain and false on loss.
    form.onDescriptionFocus(v, focussed);
  }
}
