/*
 * Lets ButterKnife bind the @BindView fields of a PreviewChannels by returning a
 * PreviewChannelsBinding for the given finder and source.
 */
package fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PreviewChannels_ViewBinder implements ViewBinder<PreviewChannels> {
  @Override public Unbinder bind(Finder finder, PreviewChannels target, Object source) {
    return new PreviewChannelsBinding<>(target, finder, source);
  }
}
