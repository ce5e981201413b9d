/*
 * An empty final class with no fields, constructors or methods.
 */
package com.caltelix.weddingplanner;

public final class AppPlaceholder
{
}
