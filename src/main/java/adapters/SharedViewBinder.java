/*
 * Looks up the name, description, count, owned icon and channel image views for a SharedAdapter
 * holder through ButterKnife's Finder and stores them in its fields, failing on any missing or
 * mistyped id. unbind nulls all five fields and then the target, so only the first unbind succeeds
 * and any later call throws IllegalStateException.
 */
package adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import org.zenrifen.streamin.R;

public class SharedViewBinder<T extends SharedAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SharedViewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.description = finder.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.count = finder.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.owned = finder.findRequiredViewAsType(source, R.id.owned, "field 'owned'", ImageView.class);
    target.channelimage = finder.findRequiredViewAsType(source, R.id.channelimage, "field 'channelimage'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Nulling the views lets the holder stop referring to a view tree that is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.description = null;
    target.count = null;
    target.owned = null;
    target.channelimage = null;

    this.target = null;
  }
}
