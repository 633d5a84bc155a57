/*
 * Bridges ButterKnife's untyped bind call to the typed bindViews, casting the target to
 * IntroScreens and returning a new IntroScreensUnbinder built from target, finder and source.
 */
package org.zenrifen.streamin;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/** Simple ViewBinder which creates an {@link IntroScreensUnbinder} for {@link IntroScreens}. */
@SuppressWarnings("deprecation")
public final class IntroScreens_ViewBinder implements ViewBinder {
  public Unbinder bindViews(Finder finder, IntroScreens target, Object source) {
    // The constructor takes target first, then finder and source, which is a different order from
    // this method's parameters.
    return new IntroScreensUnbinder<>(target, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // A target that is not an IntroScreens fails here with a ClassCastException.
    return bindViews(finder, (IntroScreens) target, source);
  }
}
