/*
 * Callback fired after a note is written, with its id and whether it was added or edited.
 */
package com.caltelix.weddingplanner.notebook;

import com.caltelix.weddingplanner.util.ChangeType;

public interface OnNoteSavedListener {
    void onNoteSaved(int noteId, ChangeType changeType);
}
