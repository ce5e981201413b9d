/*
 * Callbacks through which SearchBar reports text changes, submitted queries, opening and closing.
 */
package com.caltelix.weddingplanner.search;

public interface SearchListener {
	public void onTextChanged(String query);
	public void onSubmit(String query);
	public void onOpened();
	public void onClosed();
}
