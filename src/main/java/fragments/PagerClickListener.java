package fragments;

import android.view.View;

/**
 * Forwards clicks to Pager.onNavigationClick and keeps a reference to the pager.
 */
final class PagerClickListener implements View.OnClickListener {
  private final Pager pager;

  private PagerClickListener(Pager pager) {
    this.pager = pager;
  }

  public static View.OnClickListener create(Pager pager) {
    return new PagerClickListener(pager);
  }

  @Override
  public void onClick(View view) {
    pager.onNavigationClick(view);
  }
}
