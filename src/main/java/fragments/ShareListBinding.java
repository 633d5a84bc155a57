/*
 * Binds the list, root and refresh views of a ShareList target from source by id, and nulls them
 * on unbind. All three ids must exist when the constructor runs. A second unbind throws, since
 * target is cleared at the end of the first.
 */
package fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import org.zenrifen.streamin.R;

public class ShareListBinding<T extends ShareList> implements Unbinder {
  protected T target;

  public ShareListBinding(T target, Finder finder, Object source) {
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
