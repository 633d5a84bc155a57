/*
 * ButterKnife view binder for ShareList. bind returns a new ShareListBinding built from the given
 * target, finder and source.
 */
package fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShareList_ViewBinder implements ViewBinder<ShareList> {
  @Override
  public Unbinder bind(Finder finder, ShareList target, Object source) {
    return new ShareListBinding<>(target, finder, source);
  }
}
