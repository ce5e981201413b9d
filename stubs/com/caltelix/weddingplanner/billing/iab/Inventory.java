// Stand-in for Google Play In-app Billing v3 (Inventory): the items the user owns, by SKU.
package com.caltelix.weddingplanner.billing.iab;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    Inventory(Map<String, Purchase> owned) {
        // Purchases only; the sample Inventory also keeps SKU details.
        purchases.putAll(owned);
    }

    /** The owned purchase of that SKU, or null when the user has not bought it. */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
