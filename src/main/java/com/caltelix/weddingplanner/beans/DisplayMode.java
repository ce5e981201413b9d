package com.caltelix.weddingplanner.beans;

/**
 * Enumeration type representing display modes usually used with menu item clicks
 * 
 */
public enum DisplayMode {
	
	/**
	 * No behaviour is attached; callers just compare against these constants.
	 */
	FILTER, INFO;
}
