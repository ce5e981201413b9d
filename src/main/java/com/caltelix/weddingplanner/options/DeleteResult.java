/*
 * Carries the result of a delete check: whether the item may be deleted, and a message that
 * checkDelete empties when it can.
 */
package com.caltelix.weddingplanner.options;

public class DeleteResult {
	final OptionsRepository repository;
	private boolean deletable;
	private String message;
	
	public DeleteResult(OptionsRepository dbDao, boolean deletable,
			String message) {
		repository = dbDao;
		this.deletable = deletable;
		this.message = message;
	}
	public boolean isDeletable() {
		return deletable;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message){ this.message = message; }
}
