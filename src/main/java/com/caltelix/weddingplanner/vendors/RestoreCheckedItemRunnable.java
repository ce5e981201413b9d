/*
 * Re-checks the list row at the fragment's selectedIndex; as a Runnable it can be posted to run
 * later on a handler.
 */
package com.caltelix.weddingplanner.vendors;

class RestoreCheckedItemRunnable implements Runnable {

    final VendorsListFragment fragment;

    RestoreCheckedItemRunnable(VendorsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listView.setItemChecked(fragment.selectedIndex, true);
    }
}
