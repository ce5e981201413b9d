/*
 * Checks the list row at the fragment's selectedIndex when run, so the highlight follows the
 * stored selection.
 */
package com.caltelix.weddingplanner.notebook;

class SelectItemRunnable implements Runnable {

    final NoteBookListFragment fragment;

    SelectItemRunnable(NoteBookListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.setItemChecked(fragment.selectedIndex, true);
    }
}
