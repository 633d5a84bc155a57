/*
 * Looks up the Channels screen's views by resource id inside source, stores each in the matching
 * field of the target, and clears them all again on unbind. Every lookup runs in the constructor,
 * so all fifteen ids must exist in the layout behind source before the binding is built. Unbind
 * works once per binding, because it drops its own target reference at the end.
 */
package fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.AutoCompleteTextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import org.zenrifen.streamin.R;

public class ChannelsBinding<T extends Channels> implements Unbinder {
  protected T target;

  /**
   * Finder resolves each id against source; a required lookup fails with an exception naming the
   * field when the view is absent, and the typed lookups also check the view's class.
   */
  public ChannelsBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.list = finder.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // root, cloud, info, filter, search and account are kept as plain View, so no class check is
    // made for them.
    target.root = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.cloud = finder.findRequiredView(source, R.id.cloud, "field 'cloud'");
    target.cast = finder.findRequiredViewAsType(source, R.id.cast, "field 'cast'", MediaRouteButton.class);
    target.info = finder.findRequiredView(source, R.id.info, "field 'info'");
    target.filter = finder.findRequiredView(source, R.id.filter, "field 'filter'");
    target.search = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.account = finder.findRequiredView(source, R.id.account, "field 'account'");
    target.fab = finder.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionMenu.class);
    target.fabfile = finder.findRequiredViewAsType(source, R.id.fabfile, "field 'fabfile'", FloatingActionButton.class);
    target.faburl = finder.findRequiredViewAsType(source, R.id.faburl, "field 'faburl'", FloatingActionButton.class);
    target.fabdata = finder.findRequiredViewAsType(source, R.id.fabdata, "field 'fabdata'", FloatingActionButton.class);
    target.refresh = finder.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.searchbar = finder.findRequiredViewAsType(source, R.id.searchbar, "field 'searchbar'", AutoCompleteTextView.class);
  }

  @Override
  public void unbind() {
    // A local copy gives the null check and all the clears one read of the field.
    T target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.list = null;
    target.toolbar = null;
    target.root = null;
    target.cloud = null;
    target.cast = null;
    target.info = null;
    target.filter = null;
    target.search = null;
    target.account = null;
    target.fab = null;
    target.fabfile = null;
    target.faburl = null;
    target.fabdata = null;
    target.refresh = null;
    target.searchbar = null;

    // Dropping the reference last releases the target from this binding and arms the check above
    // against a repeated call.
    this.target = null;
  }
}
