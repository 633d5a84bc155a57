/*
 * Adapts the generic ViewBinder entry point to SharedItemAdapter's row holder by casting the
 * target and building its binding.
 */
package adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SharedItemAdapter$ViewHolder_ViewBinder implements ViewBinder {
    public Unbinder createBinding(Finder finder, SharedItemAdapter.ViewHolder target, Object source) {
        return new SharedItemViewBinder<>(target, finder, source);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // A target that is not a SharedItemAdapter.ViewHolder fails here with a
        // ClassCastException.
        return this.createBinding(finder, (SharedItemAdapter.ViewHolder)target, source);
    }
}
