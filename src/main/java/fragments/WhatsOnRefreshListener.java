/*
 * Swipe-to-refresh handler: each refresh gesture calls reload on the WhatsOnList captured at
 * create, which is the only way to build an instance.
 */
package fragments;

import android.support.v4.widget.SwipeRefreshLayout;

final class WhatsOnRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  private final WhatsOnList whatsOnList;

  private WhatsOnRefreshListener(WhatsOnList whatsOnList) {
    this.whatsOnList = whatsOnList;
  }

  @Override
  public void onRefresh() {
    whatsOnList.reload();
  }

  public static SwipeRefreshLayout.OnRefreshListener create(WhatsOnList whatsOnList) {
    return new WhatsOnRefreshListener(whatsOnList);
  }
}
