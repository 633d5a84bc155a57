/*
 * Hands the target, finder and source to FeaturedList_ViewBinding, which binds the views for
 * FeaturedList.
 */
package fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FeaturedList_ViewBinder implements ViewBinder<FeaturedList> {

  @Override
  public Unbinder bind(Finder finder, FeaturedList target, Object source) {
    return new FeaturedList_ViewBinding<>(target, finder, source);
  }
}
