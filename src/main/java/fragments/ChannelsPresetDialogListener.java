package fragments;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Dialog button handler that saves through an EnterUrlDialog. The set reference is kept rather
 * than copied, so changes made to that set before the click are seen.
 */
final class ChannelsPresetDialogListener implements DialogInterface.OnClickListener {
  private final Channels.EnterUrlDialog saver;
  private final Set selected;
  private final SharedPreferences prefs;

  private ChannelsPresetDialogListener(Channels.EnterUrlDialog saver, Set selected,
      SharedPreferences prefs) {
    this.saver = saver;
    this.selected = selected;
    this.prefs = prefs;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    saver.saveUrl(selected, prefs, dialog, which);
  }

  public static DialogInterface.OnClickListener create(Channels.EnterUrlDialog saver, Set selected,
      SharedPreferences prefs) {
    return new ChannelsPresetDialogListener(saver, selected, prefs);
  }
}
