// Stand-in for Google Play In-app Billing v3 (IabResult of the billing helper sample): a response code and a message.
package com.caltelix.weddingplanner.billing.iab;

public class IabResult {
    private final int response;
    private final String message;

    public IabResult(int response, String message) {
        this.response = response;
        // Keeps the message as given; the sample's IabResult appends the response description to
        // it.
        this.message = message;
    }

    public int getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    /** Response 0 (BILLING_RESPONSE_RESULT_OK) is the only success. */
    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
