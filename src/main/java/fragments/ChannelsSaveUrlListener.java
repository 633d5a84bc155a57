/*
 * Dialog button handler that hands a set of saved URLs, a SharedPreferences and the dialog's own
 * arguments to Channels.EnterUrlDialog.saveUrl on each press.
 */
package fragments;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.Set;

final class ChannelsSaveUrlListener implements DialogInterface.OnClickListener {
  private final Channels.EnterUrlDialog saver;
  /**
   * Raw Set captured at create; the same reference reaches saveUrl on every press, so any change
   * made to it there is seen by later presses.
   */
  private final Set savedUrls;
  private final SharedPreferences prefs;

  private ChannelsSaveUrlListener(Channels.EnterUrlDialog saver, Set savedUrls,
      SharedPreferences prefs) {
    this.saver = saver;
    this.savedUrls = savedUrls;
    this.prefs = prefs;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    saver.saveUrl(savedUrls, prefs, dialog, which);
  }

  public static DialogInterface.OnClickListener create(Channels.EnterUrlDialog saver, Set savedUrls,
      SharedPreferences prefs) {
    return new ChannelsSaveUrlListener(saver, savedUrls, prefs);
  }
}
