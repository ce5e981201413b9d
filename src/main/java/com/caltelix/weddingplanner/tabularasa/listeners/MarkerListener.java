/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package com.caltelix.weddingplanner.tabularasa.listeners;

public interface MarkerListener {
}
