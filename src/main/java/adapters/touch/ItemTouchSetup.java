/*
 * Static helpers that decorate a RecyclerView. attachSwipeToDelete installs a left-swipe-only
 * ItemTouchHelper that paints a gray strip with a white delete icon under the row and hands the
 * finished swipe to the ChannelAdapter. addDivider adds a decoration that, while the item animator
 * runs, fills with white the gap opening or closing between rows.
 */
package adapters.touch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import adapters.ChannelAdapter;

import org.zenrifen.streamin.R;

public class ItemTouchSetup {

    public static void attachSwipeToDelete(Context context, RecyclerView recyclerView, ChannelAdapter adapter) {
        // Zero drag directions turn off dragging; only a left swipe is recognised.
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            boolean initialized;
            Drawable background;
            Drawable deleteIcon;
            int iconPadding;

            // Builds the drawables once, on the first draw, and reuses them for every later frame;
            // the filter paints the icon's own pixels white.
            private void initResources() {
                background = new ColorDrawable(Color.GRAY);
                deleteIcon = ContextCompat.getDrawable(context, R.drawable.ic_delete);
                deleteIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                iconPadding = (int) context.getResources().getDimension(R.dimen.defaultpadding);
                initialized = true;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return true;
            }

            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Falls back to the LEFT direction given to the constructor.
                return super.getSwipeDirs(recyclerView, viewHolder);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The adapter decides the outcome: a locked channel only shows a toast and stays
                // in the list.
                adapter.onItemSwiped(viewHolder.getAdapterPosition());
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                View itemView = viewHolder.itemView;
                // A holder already removed from the adapter reports NO_POSITION, so nothing is
                // drawn for it.
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION)
                    return;
                if (!initialized)
                    initResources();

                // dX is negative for a left swipe, so the strip spans the revealed area; a right
                // edge of 1080 with dX -300 gives a strip from 780 to 1080.
                background.setBounds(itemView.getRight() + (int) dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());

                background.draw(c);

                int itemHeight = itemView.getBottom() - itemView.getTop();
                int intrinsicWidth = deleteIcon.getIntrinsicWidth();
                int intrinsicHeight = deleteIcon.getIntrinsicHeight();

                // The icon sits one padding in from the right edge and is centred vertically; a
                // row 200 high and an icon 48 high put it 76 below the top. It ignores dX, staying
                // fixed while the row slides over it.
                int iconLeft = itemView.getRight() - iconPadding - intrinsicWidth;
                int iconRight = itemView.getRight() - iconPadding;
                int iconTop = itemView.getTop() + (itemHeight - intrinsicHeight) / 2;
                int iconBottom = iconTop + intrinsicHeight;
                deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);

                deleteIcon.draw(c);
                // super moves the row by dX after the strip and icon are painted, so the row
                // covers them until it slides away.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    public static void addDivider(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            boolean initialized;
            Drawable divider;

            private void initDivider() {
                divider = new ColorDrawable((Color.WHITE));
                initialized = true;
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                if (!initialized)
                    initDivider();
                // At rest nothing is painted; the white fill only appears during item animations.
                if (parent.getItemAnimator().isRunning()) {
                    // some items might be animating down and some items might be animating up to close the gap left by the
                    // removed item; both movements can be happening at the same time

                    int left = 0;
                    int right = parent.getWidth();
                    int top = 0;
                    int bottom = 0;

                    // all children of the recycler view are checked
                    View lastViewComingDown = null;
                    View firstViewComingUp = null;

                    // find the last item coming down from the top and the first item coming up from the bottom;
                    // these are taken as the limits of the gap left by the removed item
                    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                    int countChildren = layoutManager.getChildCount();
                    for (int i = 0; i < countChildren; i++) {
                        View child = layoutManager.getChildAt(i);
                        // A negative translationY means the view is drawn above its final spot and
                        // is moving down; only the last such child and the first child moving up
                        // are kept.
                        if (child.getTranslationY() < 0) {
                            // view is coming down
                            lastViewComingDown = child;
                        } else if (child.getTranslationY() > 0) {
                            // view is coming up
                            if (firstViewComingUp == null) {
                                firstViewComingUp = child;
                            }
                        }
                    }

                    if (lastViewComingDown != null && firstViewComingUp != null) {
                        // views are coming down AND going up to fill the void
                        top = lastViewComingDown.getBottom() + (int) lastViewComingDown.getTranslationY();
                        bottom = firstViewComingUp.getTop() + (int) firstViewComingUp.getTranslationY();
                    } else if (lastViewComingDown != null) {
                        // views are going down to fill the void
                        top = lastViewComingDown.getBottom() + (int) lastViewComingDown.getTranslationY();
                        // Only downward movers: fill from where that view is drawn now down to its
                        // layout bottom.
                        bottom = lastViewComingDown.getBottom();
                    } else if (firstViewComingUp != null) {
                        // views are coming up to fill the void
                        top = firstViewComingUp.getTop();
                        // Only upward movers: fill from its layout top down to where it is drawn
                        // now.
                        bottom = firstViewComingUp.getTop() + (int) firstViewComingUp.getTranslationY();
                    }

                    // With no moving child the bounds stay zero high, so nothing visible is drawn.
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);

                }

                super.onDraw(c, parent, state);
            }

        });
    }

}
