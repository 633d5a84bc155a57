/*
 * Binds the list, root, delete and refresh views of a WhatsOnList target from source by id, and
 * nulls them on unbind. Every id must exist when the constructor runs. Unbind throws on a second
 * call because it clears target last.
 */
package fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import org.zenrifen.streamin.R;

public class WhatsOnListBinding<T extends WhatsOnList> implements Unbinder {
  protected T target;

  public WhatsOnListBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.list = finder.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.root = finder.findRequiredView(source, R.id.root, "field 'root'");
    // The field is delete while the id is deletewhatson; the same id is read by
    // StarredListBinding, and the failure message names the field.
    target.delete = finder.findRequiredViewAsType(source, R.id.deletewhatson, "field 'delete'", ImageButton.class);
    target.refresh = finder.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.list = null;
    target.root = null;
    target.delete = null;
    target.refresh = null;

    this.target = null;
  }
}
