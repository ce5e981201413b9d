/*
 * A two-constant enum with no fields or behaviour of its own.
 */
package com.caltelix.weddingplanner.util;

/**
 * Whether a dialog's save added a new record or edited an existing one; the callbacks refresh their lists
 * accordingly.
 */
public enum ChangeType {
	ADDED,
	EDITED
}
