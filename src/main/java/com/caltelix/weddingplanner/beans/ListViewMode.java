/*
 * Names the two display modes a list can be in: FILTER and INFO.
 */
package com.caltelix.weddingplanner.beans;

public enum ListViewMode {

	FILTER,
	INFO;

}
