/*
 * Reports purchase progress to whoever launched the upgrade: start, completion, or an error text.
 */
package com.caltelix.weddingplanner.billing;

public interface UpgradeCallback {

	public void onPurchaseStarted(boolean started);

	public void onPurchaseCompleted(boolean completed);

	public void onError(String errmessage);
}
