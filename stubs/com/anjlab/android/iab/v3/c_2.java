// Stand-in for the in-app billing library's billing processor (com.anjlab.android.iab.v3, the
// client of a store's billing service, which cannot be reached here). It answers unpaid: no product
// is owned, a purchase flow ends without a purchase and a restore finds none. Only a test's own
// call (completePurchaseForTest) makes a purchase, which reaches the handler as a real one would.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class c_2 {

    /** Told of each completed purchase. */
    public interface PurchaseHandler {
        void onPurchased(String productId, TransactionDetails details);
    }

    private final PurchaseHandler handler;

    public c_2(PurchaseHandler handler) {
        this.handler = handler;
    }

    /** The store's details of each product id. */
    public List<SkuDetails> getProductDetails(List<String> productIds) {
        List<SkuDetails> details = new ArrayList<>();
        for (String productId : productIds)
            details.add(new SkuDetails(productId));
        return details;
    }

    /** Starts the purchase flow, which ends without a purchase. */
    public void purchase(Activity activity, String productId) {
        Log.i("billing", "purchase of " + productId + " ended without a purchase");
    }

    /** Restores the purchases owned: there are none. */
    public void restorePurchases() {
        Log.i("billing", "no purchases to restore");
    }

    /** For tests only: completes a purchase of productId and tells the handler, as the store would. */
    public void completePurchaseForTest(String productId) {
        handler.onPurchased(productId, new TransactionDetails());
    }
}
