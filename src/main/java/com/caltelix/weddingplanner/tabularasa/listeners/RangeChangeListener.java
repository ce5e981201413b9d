/*
 * Single callback receiving a new low and high int bound.
 */
package com.caltelix.weddingplanner.tabularasa.listeners;

public interface RangeChangeListener {
	void onRangeChanged(int low, int high);
}
