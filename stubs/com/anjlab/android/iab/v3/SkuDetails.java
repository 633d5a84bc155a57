// Stand-in for the in-app billing library's product details (com.anjlab.android.iab.v3, the client
// of a billing service): what the account screen shows of a product.
package com.anjlab.android.iab.v3;

public class SkuDetails {
    public final String title;
    public final String description = "";
    public final String priceText = "";
    public final String currency = "";

    public SkuDetails(String productId) {
        this.title = productId;
    }
}
