/*
 * Adapts the generic ViewBinder entry point to SearchBarAdapter's row holder by casting the target
 * and building its binding.
 */
package adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchBarAdapter$ViewHolder_ViewBinder implements ViewBinder {
    public Unbinder createBinding(Finder finder, SearchBarAdapter.ViewHolder target, Object source) {
        return new SearchBarViewBinder<>(target, finder, source);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // A target that is not a SearchBarAdapter.ViewHolder fails here with a ClassCastException.
        return this.createBinding(finder, (SearchBarAdapter.ViewHolder)target, source);
    }
}
