/*
 * Receives the premium flag after each successful inventory query.
 */
package com.caltelix.weddingplanner.billing;

/*
 * Gives callback in {@link BillingHelper} to return premium status
 */
public interface PremiumStatusCallback {
	void onPremiumStatus(boolean isPremium);
}
