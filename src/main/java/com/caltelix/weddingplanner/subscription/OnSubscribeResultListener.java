/*
 * Callback that receives whether the subscription flow ended in success.
 */
package com.caltelix.weddingplanner.subscription;

public interface OnSubscribeResultListener {
	public void onSubscribeResult(boolean success);
}
