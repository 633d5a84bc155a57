/*
 * Hands the target, finder and source to PagerBinding, which binds the views for Pager.
 */
package fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Pager_ViewBinder implements ViewBinder<Pager> {

  @Override
  public Unbinder bind(Finder finder, Pager target, Object source) {
    return new PagerBinding<>(target, finder, source);
  }
}
