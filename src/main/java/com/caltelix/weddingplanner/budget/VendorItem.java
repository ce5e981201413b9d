package com.caltelix.weddingplanner.budget;

/**
 * toString returns only the name, so adapters that render by toString show it.
 */
public class VendorItem {
	int vendorId;
	String vendorName;

	final BudgetDbProcess owner;
	
	public VendorItem(BudgetDbProcess process, int id, String name) {
		this.owner = process;
		vendorId = id;
		vendorName = name;
	}
	public String toString() {
		return vendorName;
	}

	/**
	 * Two items are the same vendor when their ids match, so a reloaded list can find a vendor
	 * with indexOf.
	 */
	public boolean equals(Object o) {
		return o instanceof VendorItem && ((VendorItem) o).vendorId == vendorId;
	}

	public int hashCode() {
		return vendorId;
	}

}
