/*
 * Declares no members; OptionsRepository extends it.
 */
package com.caltelix.weddingplanner.options;

public class OptionsBase {
}
