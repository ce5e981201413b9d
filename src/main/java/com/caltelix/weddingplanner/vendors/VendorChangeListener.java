/*
 * Callback that receives a saved vendor's id and whether the vendor was added or edited.
 */
package com.caltelix.weddingplanner.vendors;

import com.caltelix.weddingplanner.util.ChangeType;

public interface VendorChangeListener {
	public void onVendorSaved(int vendorId, ChangeType changeType);
}
