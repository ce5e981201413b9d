package com.caltelix.weddingplanner.invitations;

import com.caltelix.weddingplanner.util.ChangeType;

/**
  * Callback which reports a change of a given type at a position
  * in a list.
  *
  */
public interface ItemActionCallback {
	
	/**
	 * Notify that an operation took place at a particular location
	 * in the list
	 * 
	 * @param type, the type of operation completed
	 * @param insertLocation, the location in the list of the action
	 */
	public abstract void onItemAction(int insertLocation, ChangeType type);
}
