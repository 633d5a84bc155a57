/*
 * Lets ButterKnife bind a Purchase's @BindView fields by returning a PurchaseBinding for the given
 * finder and source.
 */
package fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class Purchase_ViewBinder implements ViewBinder<Purchase> {
  @Override public Unbinder bind(Finder finder, Purchase target, Object source) {
    return new PurchaseBinding<>(target, finder, source);
  }
}
