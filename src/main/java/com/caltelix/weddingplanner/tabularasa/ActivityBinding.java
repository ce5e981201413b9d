/*
 * Keeps a reference to the editing activity while acting as its marker listener, and declares no
 * methods of its own.
 */
package com.caltelix.weddingplanner.tabularasa;

import com.caltelix.weddingplanner.tabularasa.listeners.MarkerListener;

class ActivityBinding implements MarkerListener {
    final TabularasaActivity activity;

    ActivityBinding(TabularasaActivity activity) {
        this.activity = activity;
    }
}
