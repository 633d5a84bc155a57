/*
 * Swipe-to-refresh handler: each refresh gesture calls reload on the StarredList captured at
 * create, which is the only way to build an instance.
 */
package fragments;

import android.support.v4.widget.SwipeRefreshLayout;

final class StarredRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final StarredList starredList;

  private StarredRefreshListener(StarredList starredList) {
    this.starredList = starredList;
  }

  @Override
  public void onRefresh() {
    starredList.reload();
  }

  public static SwipeRefreshLayout.OnRefreshListener create(StarredList starredList) {
    return new StarredRefreshListener(starredList);
  }
}
