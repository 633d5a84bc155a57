/*
 * Dialog button listener that calls Purchase.SaveFileDialog.saveBackupFile with a
 * SharedPreferences fixed at creation, together with the dialog and the pressed button.
 */
package fragments;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class PurchaseSavePreferenceListener implements DialogInterface.OnClickListener {
  private final Purchase.SaveFileDialog saveFileDialog;

  private final SharedPreferences preferences;

  private PurchaseSavePreferenceListener(Purchase.SaveFileDialog saveFileDialog,
      SharedPreferences preferences) {
    this.saveFileDialog = saveFileDialog;
    // Stored as given, so saveBackupFile reads whatever that preferences instance holds when the
    // button is pressed.
    this.preferences = preferences;
  }

  public static DialogInterface.OnClickListener create(Purchase.SaveFileDialog saveFileDialog,
      SharedPreferences preferences) {
    return new PurchaseSavePreferenceListener(saveFileDialog, preferences);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    saveFileDialog.saveBackupFile(preferences, dialog, which);
  }
}
