package com.caltelix.weddingplanner.checklist;

/**
 * Base loader to extend for other loaders
 *
 */
public class BaseLoader {
}
