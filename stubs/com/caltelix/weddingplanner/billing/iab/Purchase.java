// Stand-in for Google Play In-app Billing v3 (Purchase): a plain holder of one owned item.
package com.caltelix.weddingplanner.billing.iab;

public class Purchase {
    private final String sku;
    private final String developerPayload;

    /**
     * Fields are given directly; the sample Purchase parses them from signed purchase JSON.
     */
    public Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
