/*
 * ButterKnife view binder for StarredList. bind returns a new StarredListBinding built from the
 * given target, finder and source.
 */
package fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StarredList_ViewBinder implements ViewBinder<StarredList> {
  @Override
  public Unbinder bind(Finder finder, StarredList target, Object source) {
    return new StarredListBinding<>(target, finder, source);
  }
}
