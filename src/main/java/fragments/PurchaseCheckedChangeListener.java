/*
 * Passes the share toggle's checked changes to Purchase.ShareForm.onShareToggled, with the button
 * and the new checked state.
 */
package fragments;

import android.widget.CompoundButton;

final class PurchaseCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
  private final Purchase.ShareForm form;

  private PurchaseCheckedChangeListener(Purchase.ShareForm form) {
    this.form = form;
  }

  public static CompoundButton.OnCheckedChangeListener create(Purchase.ShareForm form) {
    return new PurchaseCheckedChangeListener(form);
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean shareToggled) {
    // Fires on programmatic setChecked calls too, not only on user taps.
    form.onShareToggled(button, shareToggled);
  }
}
