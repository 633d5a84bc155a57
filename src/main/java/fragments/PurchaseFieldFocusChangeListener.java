/*
 * Sends focus changes to ShareForm.onListDescriptionFocus. PurchaseFieldFocusListener targets
 * onDescriptionFocus instead, so the two are not interchangeable.
 */
package fragments;

import android.view.View;

final class PurchaseFieldFocusChangeListener implements View.OnFocusChangeListener {
  private final Purchase.ShareForm form;

  private PurchaseFieldFocusChangeListener(Purchase.ShareForm form) {
    this.form = form;
  }

  public static View.OnFocusChangeListener create(Purchase.ShareForm form) {
    return new PurchaseFieldFocusChangeListener(form);
  }

  @Override
  public void onFocusChange(View v, boolean focussed) {
    // Fires on both gaining and losing focus; the focussed flag tells which.
    form.onListDescriptionFocus(v, focussed);
  }
}
