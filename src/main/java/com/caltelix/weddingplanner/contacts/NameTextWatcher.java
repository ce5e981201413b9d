package com.caltelix.weddingplanner.contacts;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the contact dialog's first, middle and last names in step with the full name box by
 * re-splitting the trimmed text on single spaces after every edit. Only afterTextChanged does any
 * work.
 */
class NameTextWatcher implements TextWatcher {

    NameTextWatcher(ContactDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!fragment.fullNameEdit.getText().toString().trim().equalsIgnoreCase("")) {
            // Splitting on a single space turns double spaces into empty words, so "Ann  Lee"
            // gives Ann, an empty middle name, and Lee.
            String[] splitSet = fragment.fullNameEdit.getText().toString().trim()
                    .split(" ");
            // One word sets only the first name. Two words give first and last. Three or more give
            // first, middle, and the remaining words joined as the last name, so "Mary Ann de
            // Vries" gives Mary, Ann and "de Vries".
            if (splitSet.length > 0) {
                if(splitSet.length == 1) {
                    fragment.firstName = splitSet[0].toString();
                    fragment.middleName = "";
                    fragment.lastName = "";
                }
                if (splitSet.length == 2) {
                    fragment.firstName = splitSet[0].toString();
                    fragment.lastName = splitSet[1].toString();
                    fragment.middleName = "";
                } else if (splitSet.length > 2) {
                    fragment.firstName = splitSet[0].toString();
                    fragment.middleName = splitSet[1].toString();
                    String lastName = "";
                    for (int index = 2; index < splitSet.length; index++)
                        lastName += (index > 2 ? " " : "") + splitSet[index].toString();
                    fragment.lastName = lastName;
                }
            }
        } else {
            // Blank text clears all three parts; the suffix is left unchanged.
            fragment.firstName = "";
            fragment.middleName = "";
            fragment.lastName = "";
        }

    }

    final ContactDialogFragment fragment;
}
