/*
 * Binds Pager's toolbar, pager and tab views from the R.id.toolbar, R.id.pager and R.id.tabs ids,
 * and clears them again on unbind.
 */
package fragments;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import org.zenrifen.streamin.R;

public class PagerBinding<T extends Pager> implements Unbinder {
  protected T target;

  public PagerBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails at once if its id is missing or the view has the wrong type, so a layout
    // change surfaces here.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.tabs = finder.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
  }

  @Override
  public void unbind() {
    // The null target marks an earlier unbind, so a second unbind throws rather than silently
    // passing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.viewPager = null;
    target.tabs = null;

    // Drops the reference so the fragment isn't held after unbinding.
    this.target = null;
  }
}
