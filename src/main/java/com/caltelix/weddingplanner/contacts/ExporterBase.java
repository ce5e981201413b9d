package com.caltelix.weddingplanner.contacts;

/**
 * Base type for exporters; it declares no fields or methods.
 */
public class ExporterBase {

	
}
