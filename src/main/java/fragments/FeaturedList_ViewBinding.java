/*
 * Binds and clears three views of a FeaturedList: list as a RecyclerView, root as a plain view and
 * refresh as a SwipeRefreshLayout. unbind nulls each field and then target, so calling it a second
 * time throws IllegalStateException.
 */
package fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import org.zenrifen.streamin.R;

public class FeaturedList_ViewBinding<T extends FeaturedList> implements Unbinder {
  protected T target;

  public FeaturedList_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.list = finder.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.root = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.refresh = finder.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.list = null;
    target.root = null;
    target.refresh = null;

    this.target = null;
  }
}
