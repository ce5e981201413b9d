/*
 * Keeps the name dialog's selectedSuffix field in step with its suffix spinner by copying the
 * selected item into it.
 */
package com.caltelix.weddingplanner.contacts;

import android.view.View;
import android.widget.AdapterView;

class SuffixSelectedListener implements AdapterView.OnItemSelectedListener {

    final ContactNameDialog dialog;

    SuffixSelectedListener(ContactNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        Object item = parent.getItemAtPosition(pos);
       // The cast holds because the spinner's adapter is an ArrayAdapter of strings.
       dialog.selectedSuffix = (String) item;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

}
