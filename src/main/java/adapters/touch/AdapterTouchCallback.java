/*
 * Adapts ItemTouchHelper gestures to an ItemTouchListener: a long press starts a drag, each step
 * of the drag becomes an onItemMove call, and the end of any interaction becomes onDragFinished.
 * Swiping by touch is switched off, although movement flags still include swipe directions for
 * linear lists, so the swipe path below only applies if a swipe is started another way. Holders
 * implementing DragAwareViewHolder are told when they are picked up and when they are released.
 */
package adapters.touch;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class AdapterTouchCallback extends ItemTouchHelper.Callback {

    private final ItemTouchListener callbacks;

    public AdapterTouchCallback(ItemTouchListener adapter) {
        this.callbacks = adapter;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        callbacks.onItemSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grids drag in four directions with no swipe; other layouts drag vertically and carry
        // horizontal swipe flags.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return makeMovementFlags(
                    ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        } else
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Refuses moves across view types, so rows only trade places with rows of the same kind.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // Notify the adapter of the move
        callbacks.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override public int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds,
                                                      int totalSize, long msSinceStartScroll) {
        // No auto-scroll when an item is dragged past the list's edges.
        return 0;
    }

    @Override public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Idle means the gesture ended; that side is handled by onClear in clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof DragAwareViewHolder) {
                ((DragAwareViewHolder) viewHolder).onSelected();
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // Restores full opacity, which the swipe fade may have lowered.
        viewHolder.itemView.setAlpha(1.0f);

        if (viewHolder instanceof DragAwareViewHolder) {
            ((DragAwareViewHolder) viewHolder).onClear();
        }
        // Runs after every drag or swipe, so the listener must cope with a drag in which nothing
        // moved.
        callbacks.onDragFinished();
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fade out the view as it is swiped out of the parent's bounds
            final float alpha = 1.0f - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}
