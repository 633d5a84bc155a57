/*
 * Runnable that showTooltip posts with its delay. When it fires, it calls
 * BaseFragment.dismissTooltip for the tooltip it was made with.
 */
package fragments;

final class DismissTooltipRunnable implements Runnable {
  private final BaseFragment fragment;

  private final com.c.a.a_2 tooltip;

  private DismissTooltipRunnable(BaseFragment fragment, com.c.a.a_2 tooltip) {
    this.fragment = fragment;
    this.tooltip = tooltip;
  }

  public static Runnable create(BaseFragment fragment, com.c.a.a_2 tooltip) {
    return new DismissTooltipRunnable(fragment, tooltip);
  }

  @Override
  public void run() {
    // The tooltip may already be dismissed by a click by now.
    fragment.dismissTooltip(tooltip);
  }
}
