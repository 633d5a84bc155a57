// Stand-in for the in-app billing library's billing processor (com.anjlab.android.iab.v3, the
// client of a store's billing service, which cannot be reached here). It answers unpaid: no product
// is owned (the handler is told so once billing is ready and after each restore) and a purchase flow
// ends without a purchase. Only a test's own call (completePurchaseForTest) makes a purchase, which
// reaches the handler as a real one would.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class c_2 {

    /** Told of each completed purchase. */
    public interface PurchaseHandler {
        void onPurchased(String productId, TransactionDetails details);

        /** Told that no product is owned. */
        void onNothingOwned();
    }

    private final PurchaseHandler handler;

    public c_2(PurchaseHandler handler) {
        this.handler = handler;
        // Ready once the main looper gets to it, as a store's connection is.
        new Handler(Looper.getMainLooper()).post(handler::onNothingOwned);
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
        new Handler(Looper.getMainLooper()).post(handler::onNothingOwned);
    }

    /** For tests only: completes a purchase of productId and tells the handler, as the store would. */
    public void completePurchaseForTest(String productId) {
        handler.onPurchased(productId, new TransactionDetails());
    }
}
