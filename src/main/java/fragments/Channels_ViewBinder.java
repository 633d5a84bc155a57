/*
 * ButterKnife entry point for Channels; bind returns a new ChannelsBinding made from the target,
 * finder and source.
 */
package fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Channels_ViewBinder implements ViewBinder<Channels> {
  @Override
  public Unbinder bind(Finder finder, Channels target, Object source) {
    return new ChannelsBinding<>(target, finder, source);
  }
}
