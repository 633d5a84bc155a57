/*
 * Callbacks a channel list uses to report open, move, menu and delete actions on its items.
 */
package adapters;

import android.view.View;

public interface ChannelActionListener {
    void onItemOpened(Object obj, int pos);
    void onItemMoved(Object obj, int oldpos, int toposition);
    void onItemMenu(Object obj, int pos, View anchor);
    void onItemDeleted(Object obj, int pos);
}
