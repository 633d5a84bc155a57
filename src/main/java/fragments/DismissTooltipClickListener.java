/*
 * Click listener put on a shown tooltip's view. A click dismisses that tooltip through
 * BaseFragment.dismissTooltipFromView, which also clears the fragment's tooltip flag.
 */
package fragments;

import android.view.View;

final class DismissTooltipClickListener implements View.OnClickListener {
  private final BaseFragment fragment;

  private final com.c.a.a_2 tooltip;

  private DismissTooltipClickListener(BaseFragment fragment, com.c.a.a_2 tooltip) {
    this.fragment = fragment;
    this.tooltip = tooltip;
  }

  public static View.OnClickListener create(BaseFragment fragment, com.c.a.a_2 tooltip) {
    return new DismissTooltipClickListener(fragment, tooltip);
  }

  @Override
  public void onClick(View view) {
    // The clicked view is passed along as well as the tooltip.
    fragment.dismissTooltipFromView(tooltip, view);
  }
}
