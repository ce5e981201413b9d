/*
 * Shows a non-cancelable dialog for creating or editing one invitation. onCreateDialog inflates
 * the form and wires listener objects that each hold this dialog. It then calls loadArguments,
 * which fills the fields from the argument bundle and hands the contact lists to an
 * InvitationListManager. Saving checks the form, builds a bundle that the manager stores, tells
 * the static ItemActionCallback whether the invitation was added or edited, and dismisses. Once
 * the dialog is shown, a tips alert is scheduled unless the user was already notified.
 */
package com.caltelix.weddingplanner.invitations;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.billing.UpgradeCallback;
import com.caltelix.weddingplanner.contacts.ContactIdCallback;
import com.caltelix.weddingplanner.options.DismissListener;
import com.caltelix.weddingplanner.prefs.EtiquettePrefs;
import com.caltelix.weddingplanner.prefs.UserPrefs;
import com.caltelix.weddingplanner.util.AppUtils;
import com.caltelix.weddingplanner.util.ChangeType;

public class NewInvitationDialog extends DialogFragment implements DialogInterface.OnShowListener {

    /**
     * Static and set by newInstance, so the latest callback replaces any earlier one and is used
     * by every instance.
     */
    private static ItemActionCallback listener;
    /**
     * Id of the invitation being edited, read from the arguments; it stays -1 until loadArguments
     * runs.
     */
    private int currentRsvpId = -1;
    /**
     * When true, the RSVP id field stays disabled whatever setFieldsEnabled is asked to do.
     */
    private boolean rsvpIdLocked = false;

    ContactIdCallback contactSelectionListener;
    DismissListener contactsChangeListener;
    UpgradeCallback inviteChangeListener;

    /**
     * Created in loadArguments, so it is null until onCreateDialog has run; saveInvitation and
     * onDestroy check for that.
     */
    InvitationListManager contactSelector;

    private Button closeButton, createButton;
    private EditText outerWordsEdit, innerWordsEdit, rsvpIdEdit;
    private TextView outerAddressView, addContactView, contactSelectedView, personalView;

    private CheckBox sentCheckBox;
    private CheckBox autoSuggestCheckBox;
    private CheckBox bringGuestCheckBox;

    private ListView contactsList, inviteList;

    public static NewInvitationDialog newInstance(Bundle args, ItemActionCallback itemActionCallback) {
        NewInvitationDialog dialog = new NewInvitationDialog();
        listener = itemActionCallback;
        dialog.setArguments(args);
        return dialog;
    }

    private View.OnClickListener sharedClickListener, addContactClickListener;
    private View.OnClickListener checkClickListener;
    private CompoundButton.OnCheckedChangeListener checkChangeListener;

    /**
     * Listener objects are built once here, each holding this dialog, so the views inflated later
     * in onCreateDialog can share them.
     */
    public NewInvitationDialog() {
        sharedClickListener = new DialogButtonListener(this);

        contactSelectionListener = new ContactIdListener(this);
        contactsChangeListener = new FilterChangeListener(this);
        addContactClickListener = new AddInvitationClickListener(this);
        inviteChangeListener = new SettingsListener(this);

        checkClickListener = new CheckBoxClickListener(this);
        checkChangeListener = new CheckedChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // contactSelector is null if the dialog was never built, so adapters are released only
        // when it exists.
        if (contactSelector != null) {
            contactSelector.releaseAdapters();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Back presses and outside taps do not close the dialog; it ends through Close or a
        // successful save.
        dialog.setCancelable(false);

        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = mInflater.inflate(R.layout.create_invitation, null);

        closeButton = (Button) layout.findViewById(R.id.btnClose);
        createButton = (Button) layout.findViewById(R.id.btnCreate);
        outerWordsEdit = (EditText) layout.findViewById(R.id.editOuter);
        outerAddressView = (TextView) layout.findViewById(R.id.editOuterAddress);
        innerWordsEdit = (EditText) layout.findViewById(R.id.editInner);
        rsvpIdEdit = (EditText) layout.findViewById(R.id.editRSVP_id);

        sentCheckBox = (CheckBox) layout.findViewById(R.id.chkInvitationSent);
        autoSuggestCheckBox = (CheckBox) layout.findViewById(R.id.chkIsAutoSuggest);
        bringGuestCheckBox = (CheckBox) layout.findViewById(R.id.chkBringGuest);

        contactsList = (ListView) layout.findViewById(R.id.listViewContacts);
        inviteList = (ListView) layout.findViewById(R.id.listViewInvite);

        addContactView = (TextView) layout.findViewById(R.id.txtAddContact);
        personalView = (TextView) layout.findViewById(R.id.txtPersonal);
        contactSelectedView = (TextView) layout.findViewById(R.id.txtContactSelected);

        closeButton.setOnClickListener(sharedClickListener);
        createButton.setOnClickListener(sharedClickListener);

        sentCheckBox.setOnClickListener(checkClickListener);
        autoSuggestCheckBox.setOnCheckedChangeListener(checkChangeListener);

        addContactView.setOnClickListener(addContactClickListener);

        // Must run after personalView is found. loadArguments must come after all lookups, since
        // both set text on those views.
        updateGreetingLink();

        loadArguments();

        // The content width is 850 dp converted to pixels for the screen density, and the height
        // wraps the content.
        int dialogWidth = com.caltelix.weddingplanner.common.AppUtils.dpToPx(850, getActivity());
        dialog.setContentView(layout, new ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        // onShow then schedules the tips alert once the dialog is on screen.
        dialog.setOnShowListener(NewInvitationDialog.this);
        return dialog;
    }

    /**
     * Reads the form state from the arguments and builds the InvitationListManager bound to the
     * form views. A sent invitation opens with editing turned off.
     */
    private void loadArguments() {
        Bundle data = getArguments();
        rsvpIdLocked = data.getBoolean("rsvp_id_locked_boolean_value");
        if (rsvpIdLocked) {
            rsvpIdEdit.setEnabled(false);
        }
        currentRsvpId = data.getInt("rsvp_id");
        int mode = data.getInt("invitation_value");
        boolean isSent = data.getBoolean("invitation_sent");
        String outerWords = data.getString("outerwords_msg");
        String innerWords = data.getString("innerwords_msg");
        String outerAddress = data.getString("outerwords_address");
        boolean isAutoSuggest = data.getBoolean("auto_suggest");
        boolean isGuestAllowed = data.getBoolean("may_bring_guest");

        // set values
        innerWordsEdit.setText(innerWords);
        // Places the cursor after the existing inner text.
        innerWordsEdit.setSelection(innerWords.length());
        outerWordsEdit.setText(outerWords);
        outerAddressView.setText(outerAddress);
        sentCheckBox.setChecked(isSent);
        autoSuggestCheckBox.setChecked(isAutoSuggest);
        bringGuestCheckBox.setChecked(isGuestAllowed);

        // The manager gets the two list views and the current RSVP id. It is then bound to the
        // auto-suggest, message, address, guest and status views.
        contactSelector = new InvitationListManager(getActivity(), getFragmentManager(), contactsList, inviteList, currentRsvpId);
        contactSelector.bindPrimary(autoSuggestCheckBox, innerWordsEdit, outerWordsEdit, outerAddressView);
        contactSelector.bindGuestCheck(bringGuestCheckBox, isGuestAllowed);
        contactSelector.setStatusView(contactSelectedView);

        // mode 0 creates a new invitation, mode 1 edits an existing one
        if (mode == 0) {
            rsvpIdEdit.setText(String.valueOf(contactSelector.getNextRsvpId()));
            createButton.setText(R.string.createButton);
        } else if (mode == 1) {
            rsvpIdEdit.setText(String.valueOf(currentRsvpId));
            createButton.setText(R.string.save);
        }
        if (isSent)
            setFieldsEnabled(false);
    }

    /**
     * Envelope id 0 in the etiquette prefs counts as formal; in this class it feeds only the
     * auto-suggested inner words.
     */
    private boolean isFormalMode() {
        int envelope_id = new EtiquettePrefs(getActivity()).getEnvelopeId();
        return envelope_id == 0;
    }

    final void updateGreetingLink() {
        String personalText;
        int envelope_id = new EtiquettePrefs(getActivity()).getEnvelopeId();
        // Envelope id 1 labels the link with the personal string, and any other value uses the
        // formal one. The whole text becomes an EtiquetteSpan link, which needs LinkMovementMethod
        // to react to taps.
        if (envelope_id == 1) {
            personalText = getResources().getString(R.string.personal);
        } else {
            personalText = getResources().getString(R.string.formal);
        }
        SpannableString content = new SpannableString(personalText);

        content.setSpan(new EtiquetteSpan(NewInvitationDialog.this), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        personalView.setText(content);
        personalView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Checks run in order, and only the first failure is alerted; this includes rejecting the
     * address placeholder text. Returns true only when every check passes.
     */
    final boolean validateInput() {
        if (!contactSelector.hasInvitees()) {
            AppUtils.showAlert(getActivity(), "An invitation should have atleast one contact.");
        } else if (outerWordsEdit.getText().toString().trim().equals("")) {
            AppUtils.showAlert(getActivity(), "Outer words message is empty.");
        } else if (outerAddressView.getText().toString().equalsIgnoreCase("(Please add primary contact address.)")) {
            AppUtils.showAlert(getActivity(), "Primary Address is empty.");
        } else if (innerWordsEdit.getText().toString().trim().equals("")) {
            AppUtils.showAlert(getActivity(), "Inner words message is empty.");
        } else if (rsvpIdEdit.getText().toString().trim().equals("")) {
            AppUtils.showAlert(getActivity(), "RSVP id should not be empty.");
        } else {
            int rsvpId = Integer.parseInt(rsvpIdEdit.getText().toString().trim());
            // Keeping the invitation's own id is allowed. Editing invitation 5 and leaving 5
            // passes, while changing it to 7 when 7 already exists is refused.
            if (rsvpId != currentRsvpId && contactSelector.hasInvitation(rsvpId)) {
                AppUtils.showAlert(getActivity(), "RSVP Id already exists. Please enter any other unique id.");
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: enabling with auto-suggest checked still leaves both message fields disabled, since
     * their text is generated. Disabling turns everything off, and a locked RSVP id stays disabled
     * either way.
     */
    void setFieldsEnabled(boolean enabled) {
        contactsList.setEnabled(enabled);
        inviteList.setEnabled(enabled);
        autoSuggestCheckBox.setEnabled(enabled);
        bringGuestCheckBox.setEnabled(enabled);
        if (enabled && autoSuggestCheckBox.isChecked()) {
            setMessageFieldsEnabled(false);
        } else {
            setMessageFieldsEnabled(enabled);
        }
        if (rsvpIdLocked || !enabled) {
            rsvpIdEdit.setEnabled(false);
        } else {
            rsvpIdEdit.setEnabled(true);
        }
    }

    final void setMessageFieldsEnabled(boolean enabledValue) {
        innerWordsEdit.setEnabled(enabledValue);
        outerWordsEdit.setEnabled(enabledValue);
    }

    /**
     * invitationMode 0 saves a new invitation and any other value saves an edit. Each failed check
     * shows an alert and returns without saving or dismissing.
     */
    void saveInvitation(int invitationMode) {
        if (contactSelector == null) {
            return;
        }

        if (!contactSelector.hasInvitees()) {
            AppUtils.showAlert(getActivity(), "An invitation should have atleast one contact.");
            return;
        }

        String outerWords = outerWordsEdit.getText().toString().trim();
        if (outerWords.equals("")) {
            AppUtils.showAlert(getActivity(), "Outer words message is empty.");
            return;
        }

        String innerWords = innerWordsEdit.getText().toString().trim();
        if (innerWords.equals("")) {
            AppUtils.showAlert(getActivity(), "Innerwords message is empty.");
            return;
        }

        String rsvpText = rsvpIdEdit.getText().toString().trim();
        if (rsvpText.equals("")) {
            AppUtils.showAlert(getActivity(), "RSVP id should not be empty.");
            return;
        }

        // Re-reads the field, which gives the same trimmed text checked above.
        int newRsvpId = Integer.parseInt(rsvpIdEdit.getText().toString().trim());
        if (newRsvpId != currentRsvpId && contactSelector.hasInvitation(newRsvpId)) {
            AppUtils.showAlert(getActivity(), "RSVP Id already exists. Please enter any other unique id.");
            return;
        }

        Log.e(getTag(), "Create invitation mode:" + invitationMode);
        // With auto-suggest on, the typed messages are replaced by text built from the invited
        // contacts. The inner words use the formal or personal style given by isFormalMode.
        if (autoSuggestCheckBox.isChecked()) {
            outerWords = contactSelector.buildNamesText(contactSelector.invitedContacts, false, false, false);
            innerWords = contactSelector.buildNamesText(contactSelector.invitedContacts, true, false, isFormalMode());
        }

        Bundle bundle = new Bundle();
        bundle.putInt("invitation_value", invitationMode);
        // Both the old and the new RSVP id are passed, since the user may have changed the id
        // field.
        bundle.putInt("rsvp_id_old", currentRsvpId);
        bundle.putInt("rsvp_id_new", newRsvpId);
        bundle.putString("innerwords_msg", innerWords);
        bundle.putString("outerwords_msg", outerWords);
        bundle.putBoolean("auto_suggest", autoSuggestCheckBox.isChecked());
        bundle.putBoolean("invitation_sent", sentCheckBox.isChecked());

        // A hidden guest checkbox always saves false, whatever its checked state.
        if (bringGuestCheckBox.getVisibility() == View.VISIBLE && bringGuestCheckBox.isChecked()) {
            bundle.putBoolean("may_bring_guest", true);
        } else {
            bundle.putBoolean("may_bring_guest", false);
        }

        // The listener is told only after saveState and with the new id, so a listener that reads
        // the invitation back finds it.
        long id = contactSelector.saveState(bundle);

        if (invitationMode == 0) {
            if (listener != null)
                listener.onItemAction(newRsvpId, ChangeType.ADDED);
        } else {
            if (listener != null)
                listener.onItemAction(newRsvpId, ChangeType.EDITED);
        }

        Log.e("NewInvitationDialog", "Inserted ID:" + id);

        dismiss();
    }

    /**
     * Shows tips only while UserPrefs says the user has not been notified. RefreshRunnable is
     * posted 800 ms later on a Handler tied to the calling thread's looper.
     */
    private void scheduleTips() {
        UserPrefs prefs = new UserPrefs(getActivity());
        if (!prefs.isUserNotified()) {
            final Handler handler = new Handler();
            handler.postDelayed(new RefreshRunnable(this), 800);
        }
    }

    /**
     * The OK button's listener is an ExportDialogClickListener holding this dialog.
     */
    final void showTipsDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("Tips to create invitation")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage("To create a new invitation, tap and hold a contact from the left panel and drag it to the right panel, then set your options below. You can add multiple contacts to an invitation.")
                .setNeutralButton("OK", new ExportDialogClickListener(this))
                .create()
                .show();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        scheduleTips();
    }

}
