/*
 * An empty base type that the timeline database process class extends.
 */
package com.caltelix.weddingplanner.timeline;

public class TimeLineDbBase {
}
