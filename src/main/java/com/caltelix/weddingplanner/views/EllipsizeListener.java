/*
 * Callback telling EllipsizingTextView's listeners when the view starts or stops cutting its text.
 */
package com.caltelix.weddingplanner.views;

public interface EllipsizeListener {
    void onEllipsizeChanged(boolean ellipsized);
}
