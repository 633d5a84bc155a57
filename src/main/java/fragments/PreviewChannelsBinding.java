/*
 * Binds the PreviewChannels list, toolbar, root, add-to-playlist icon and search bar views by id,
 * and nulls them all on unbind.
 */
package fragments;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import org.zenrifen.streamin.R;

public class PreviewChannelsBinding<T extends PreviewChannels> implements Unbinder {
  protected T target;

  public PreviewChannelsBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.list = finder.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Root uses the untyped lookup, so any View type is accepted there.
    target.root = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.playlistadd = finder.findRequiredViewAsType(source, R.id.playlistadd, "field 'playlistadd'", ImageView.class);
    target.searchbar = finder.findRequiredViewAsType(source, R.id.searchbar, "field 'searchbar'", AutoCompleteTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.list = null;
    target.toolbar = null;
    target.root = null;
    target.playlistadd = null;
    target.searchbar = null;

    // Releasing the target here makes this binding unusable afterwards.
    this.target = null;
  }
}
