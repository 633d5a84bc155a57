/*
 * Binds the annotated views of an EditChannel by handing the target, finder and source to an
 * EditChannelBinding, which is returned as the Unbinder.
 */
package fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditChannel_ViewBinder implements ViewBinder<EditChannel> {
  @Override public Unbinder bind(Finder finder, EditChannel target, Object source) {
    return createUnbinder(finder, target, source);
  }

  /** Simply returns a new {@link Unbinder} instance. */
  public Unbinder createUnbinder(Finder finder, EditChannel target, Object source) {
    return new EditChannelBinding<>(target, finder, source);
  }
}
