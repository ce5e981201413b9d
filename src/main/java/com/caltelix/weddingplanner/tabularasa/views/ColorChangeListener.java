/*
 * Receives the colour picked in ColorPickerDialog; on save, the dialog calls at most one setter,
 * chosen by its target mode.
 */
package com.caltelix.weddingplanner.tabularasa.views;

public interface ColorChangeListener {

	public void setFillColor(int color);
	public void setStrokeColor(int color);
	public void setTextColor(int color);
	public void setBorderColor(int color);
	public void setShadowColor(int color);
	public void setBackgroundColor(int color);
	
}
