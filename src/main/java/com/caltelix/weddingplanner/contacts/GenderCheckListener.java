/*
 * Keeps the contact dialog's gender choice in step with its radio group by recording the checked
 * id and, when the button found under that id is checked, its label as the gender string.
 */
package com.caltelix.weddingplanner.contacts;

import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {

    GenderCheckListener(ContactDialogFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The id is stored before the lookup, so it updates even when the label does not.
        activity.genderCheckedId = checkedId;
        RadioButton radioButton = (RadioButton) activity.genderGroup
                .findViewById(checkedId);
        if (radioButton.isChecked()) {
            activity.gender = radioButton.getText().toString();
            Log.e("ContactDialogFragment", "Gender" + activity.gender);
        }
    }

    final ContactDialogFragment activity;
}
