/*
 * Adapts the generic ViewBinder entry point to ChannelViewHolder by casting the target and
 * building a ChannelViewHolderBinding for it.
 */
package adapters;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChannelViewHolder_ViewBinder implements ViewBinder {
    public Unbinder createBinding(Finder finder, ChannelViewHolder target, Object source) {
        return new ChannelViewHolderBinding<>(target, finder, source);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // A target of any other type fails here with a ClassCastException.
        return this.createBinding(finder, (ChannelViewHolder)target, source);
    }
}
