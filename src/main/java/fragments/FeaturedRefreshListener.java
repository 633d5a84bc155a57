/*
 * Swipe-to-refresh listener, made through create. Each refresh gesture makes the captured
 * FeaturedList run loadFeatured again.
 */
package fragments;

import android.support.v4.widget.SwipeRefreshLayout;

final class FeaturedRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final FeaturedList list;

  private FeaturedRefreshListener(FeaturedList list) {
    this.list = list;
  }

  public static SwipeRefreshLayout.OnRefreshListener create(FeaturedList list) {
    return new FeaturedRefreshListener(list);
  }

  @Override public void onRefresh() {
    list.loadFeatured();
  }
}
