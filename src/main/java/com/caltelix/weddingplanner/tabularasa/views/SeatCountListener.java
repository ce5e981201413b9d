/*
 * Receives the values saved from SeatCountDialog: four side counts for the multi-bar mode, or one
 * total for each single-bar mode.
 */
package com.caltelix.weddingplanner.tabularasa.views;

public interface SeatCountListener {

	public void setSeatCounts(int top, int right, int bottom, int left);
	public void setSeatTotal(int total);
	public void setStrokeWidth(int total);
	public void setFontSize(int total);
	public void setRadius(int total);
	public void setLeafCount(int total);
}
