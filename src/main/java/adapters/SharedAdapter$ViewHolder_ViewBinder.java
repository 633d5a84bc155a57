/*
 * Adapts the generic ViewBinder entry point to SharedAdapter's row holder by casting the target
 * and building its binding.
 */
package adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SharedAdapter$ViewHolder_ViewBinder implements ViewBinder {
    public Unbinder createBinding(Finder finder, SharedAdapter.ViewHolder target, Object source) {
        return new SharedViewBinder<>(target, finder, source);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // A target that is not a SharedAdapter.ViewHolder fails here with a ClassCastException.
        return this.createBinding(finder, (SharedAdapter.ViewHolder)target, source);
    }
}
