/*
 * ButterKnife view binder for WhatsOnList. bind returns a new WhatsOnListBinding built from the
 * given target, finder and source.
 */
package fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class WhatsOnList_ViewBinder implements ViewBinder<WhatsOnList> {
  @Override
  public Unbinder bind(Finder finder, WhatsOnList target, Object source) {
    return new WhatsOnListBinding<>(target, finder, source);
  }
}
