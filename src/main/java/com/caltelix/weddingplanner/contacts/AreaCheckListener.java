/*
 * Keeps the contact dialog's area choice in step with its radio group by recording the checked id
 * and, when the button found under that id is checked, its label as the area string.
 */
package com.caltelix.weddingplanner.contacts;

import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class AreaCheckListener implements RadioGroup.OnCheckedChangeListener {

    AreaCheckListener(ContactDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The id is stored before the lookup, so it updates even when the label does not.
        fragment.areaCheckedId = checkedId;
        RadioButton radioButton = (RadioButton) fragment.areaGroup.
                findViewById(checkedId);
        if (radioButton.isChecked()) {
            fragment.area = radioButton.getText().toString();
            Log.e("ContactDialogFragment", "Area" + fragment.area);
        }
    }

    final ContactDialogFragment fragment;
}
