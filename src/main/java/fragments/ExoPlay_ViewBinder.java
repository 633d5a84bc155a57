/*
 * Hands the target, finder and source to ExoPlayBinding, which binds the views for ExoPlay.
 */
package fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExoPlay_ViewBinder implements ViewBinder<ExoPlay> {

  @Override
  public Unbinder bind(Finder finder, ExoPlay target, Object source) {
    return new ExoPlayBinding<>(target, finder, source);
  }
}
