/*
 * Shows a title-less, centred dialog for editing a contact's first, middle and last name and
 * suffix. newInstance stores the contact's values in the fragment arguments, and onCreateDialog
 * reads them back to pre-fill the fields. onCreateDialog fills the suffix spinner before selecting
 * the stored suffix, then attaches listeners that each hold a reference back to this fragment.
 * SuffixSelectedListener copies every spinner selection into the public selectedSuffix field.
 */
package com.caltelix.weddingplanner.contacts;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.Contact;
import com.caltelix.weddingplanner.util.AppUtils;

import java.util.ArrayList;

public class ContactNameDialog extends DialogFragment {

     private Spinner suffixSpinner;

     private Button cancelButton, saveButton;
     /**
      * Backs the spinner's adapter directly, so an index in this list is also a spinner position.
      */
     private ArrayList suffixes;
     private ImageView addSuffixButton;
    public EditText firstNameText, middleNameText, lastNameText;
    public String firstName, middleName, lastName;
     public String suffixOption;
    /**
     * Written by SuffixSelectedListener on each spinner selection, including the one made while
     * the dialog is being set up.
     */
    public String selectedSuffix;
     /**
      * Package-private and set only through setCallback; nothing in this class reads it.
      */
     NameSelectionListener callback;


    /**
     * Copies the contact's four name parts into the arguments bundle under the keys onCreateDialog
     * reads back. Because they live in the arguments, the values are available again if the
     * fragment is recreated.
     */
    public static ContactNameDialog newInstance(Context context,
                                                Contact contact) {

        ContactNameDialog dlg = new ContactNameDialog ();
        Bundle args = new Bundle();
        args.putString("firstname", contact.getFirstName());
        args.putString("middlename", contact.getMiddleName());
        args.putString("lastname", contact.getLastName());
        args.putString("suffixSelected", contact.getSuffix());
        dlg.setArguments(args);
        return dlg;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());

        //Remove the Title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // ADJUST_RESIZE shrinks the window while the soft keyboard is open, so the text fields
        // stay visible.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setCancelable(true);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The layout is inflated without a parent and is attached later by setContentView.
        View view = inflater.inflate(R.layout.contactnamedialog, null);

        firstNameText = (EditText) view.findViewById(R.id.firstnameText);
        middleNameText = (EditText) view.findViewById(R.id.middlenameText);
        lastNameText = (EditText) view.findViewById(R.id.lastnameText);
        suffixSpinner = (Spinner) view.findViewById(R.id.suffixspinner);
        cancelButton = (Button) view.findViewById(R.id.btnCancel);
        saveButton = (Button) view.findViewById(R.id.btnSave);
        addSuffixButton = (ImageView) view.findViewById(R.id.imgAddSuffix);

        // This must run before the argument block, because the indexOf call below reads the
        // suffixes list that is assigned here.
        loadSuffixes(); //loading contact suffixes list for the spinner
        if (getArguments()!=null){
            firstNameText.setText(getArguments().getString("firstname"));
            middleNameText.setText(getArguments().getString("middlename"));
            lastNameText.setText(getArguments().getString("lastname"));
            // indexOf matches with equals, so the stored suffix must equal a list entry exactly.
            // For example, with the list [A, B] and the stored value B, the spinner position is 1.
            int spinnerPos =suffixes.indexOf(getArguments().getString("suffixSelected"));
            suffixSpinner.setSelection(spinnerPos);
        }
        //Contact suffix spinner item selected listener
        suffixSpinner.setOnItemSelectedListener(new SuffixSelectedListener(this));

        //listener for add button for contact suffix selection
        addSuffixButton.setOnClickListener(new SuffixClickListener(this));

        saveButton.setOnClickListener(new SaveClickListener(this));
        cancelButton.setOnClickListener(new DismissClickListener(this));

        // The content is set last, because the no-title window feature requested above has to come
        // before setContentView.
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * Load the contact suffixes into an ArrayList
     */
    final void loadSuffixes() {
        // Each call replaces the field with a freshly fetched list and builds a new adapter around
        // it.
        suffixes = AppUtils.getContactSuffixes();
        //intiialise the suffixes
       ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                getActivity(), android.R.layout.simple_spinner_dropdown_item, android.R.id.text1,
                suffixes);
        // Each row uses the platform dropdown layout, with the text placed in its text1 view.
        suffixSpinner.setAdapter(arrayAdapter);
    }

    /**
     * Sets the listener notified by this dialog.
     */
    public void setCallback(NameSelectionListener callback) {
        // Replaces any listener set earlier.
        this.callback = callback;
    }

}
