/*
 * Moves a FloatingActionMenu in a CoordinatorLayout up, clear of any Snackbar that overlaps it. It
 * also hides the menu button while content scrolls down and shows it while content scrolls up.
 * CoordinatorLayout calls onDependentViewChanged as a Snackbar moves, and each call recomputes the
 * offset and then either animates the menu to it or sets it directly.
 */
package fragments;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.github.clans.fab.FloatingActionMenu;

import java.util.List;

public class FloatingActionMenuBehavior extends CoordinatorLayout.Behavior {
    /**
     * Last offset applied to the child. It starts at 0, so the first overlapping Snackbar counts
     * as a change.
     */
    private float lastTranslation;

    /**
     * The Context and AttributeSet constructor lets the behavior be named in a layout XML
     * attribute.
     */
    public FloatingActionMenuBehavior(Context context, AttributeSet attrs) {
    }

    private float computeTranslation(CoordinatorLayout parent, View child) {
        // Keeps the most negative value of translationY minus height over the overlapping
        // Snackbars, never above 0. A 48 px Snackbar at rest gives -48; halfway in, at
        // translationY 24, it gives -24.
        float minOffset = 0.0F;
        List dependencies = parent.getDependencies(child);
        int i = 0;

        for (int count = dependencies.size(); i < count; ++i) {
            View view = (View) dependencies.get(i);
            if (view instanceof Snackbar.SnackbarLayout && parent.doViewsOverlap(child, view)) {
                minOffset = Math.min(minOffset, ViewCompat.getTranslationY(view) - view.getHeight());
            }
        }

        return minOffset;
    }

    private void updateTranslation(CoordinatorLayout parent, View child, View snackbar) {
        float translation = this.computeTranslation(parent, child);
        if (translation != this.lastTranslation) {
            ViewCompat.animate(child).cancel();
            // A jump of a full Snackbar height, such as 0 to -48 for a 48 px Snackbar, is
            // animated. Smaller steps are set directly so the menu follows the Snackbar's own
            // slide.
            if (Math.abs(translation - this.lastTranslation) == snackbar.getHeight()) {
                ViewCompat.animate(child).translationY(translation).setListener(null);
            } else {
                ViewCompat.setTranslationY(child, translation);
            }

            this.lastTranslation = translation;
        }

    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (child instanceof FloatingActionMenu && dependency instanceof Snackbar.SnackbarLayout) {
            this.updateTranslation(parent, child, dependency);
        }

        // Returning false reports that the child's size and position are unchanged; only its
        // translation moved.
        return false;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        FloatingActionMenu view = (FloatingActionMenu) child;

        // A positive dyConsumed means the content scrolled toward its end.
        if (dyConsumed > 0) {
            if (!view.isMenuButtonHidden()) {
                view.hideMenuButton(true);
            }
        } else if (dyConsumed < 0) {
            if (view.isMenuButtonHidden()) {
                view.showMenuButton(true);
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // Only purely vertical scrolls are accepted here; other axis values go to the base class.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

}
