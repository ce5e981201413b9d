package com.caltelix.weddingplanner.tabularasa.views;

/**
 * States that the panel's gesture and animation listeners set and read.
 */
enum PanelState {
	ABOUT_TO_ANIMATE, ANIMATING, READY, TRACKING, FLYING
}
