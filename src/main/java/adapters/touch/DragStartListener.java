/*
 * Callback asked to begin a drag for a given row holder.
 */
package adapters.touch;

import android.support.v7.widget.RecyclerView;

public interface DragStartListener {

  void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
