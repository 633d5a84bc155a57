/*
 * Receives row moves, drag completion and swipes from a touch callback.
 */
package adapters.touch;

public interface ItemTouchListener {
    boolean onItemMove(int fromPosition, int toPosition);
    void onDragFinished();
    void onItemSwiped(int position);
}
