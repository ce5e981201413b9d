package com.caltelix.weddingplanner.contacts.importer;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.adapters.ContactListAdapter;
import com.caltelix.weddingplanner.beans.Contact3;
import com.caltelix.weddingplanner.common.AppUtils;
import com.caltelix.weddingplanner.contacts.ContactsViewerFragment;
import com.caltelix.weddingplanner.contacts.filter.ContactFilterListFragment;
import com.caltelix.weddingplanner.db.AppInitializer;
import com.caltelix.weddingplanner.util.ContactRepository;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Lists device contacts whose names are not already stored in the app, and inserts the checked
 * ones into the app database. Loading starts when the dialog is shown. Import starts from the OK
 * button.
 */
public class ContactImportDialog extends DialogFragment {

    /** Creates a new instance of ContactImportDialog */
    public static ContactImportDialog newInstance() {
        ContactImportDialog dialog = new ContactImportDialog();
        return dialog;
    }

    private View view = null;
    private Button okButton, cancelButton;

    private ListView listView;
    private CheckBox selectAllBox;

    /**
     * Contact3 rows shown in the list. adapter.selectedPositions holds indexes into this list, so
     * it must not be reordered while a selection exists.
     */
    ArrayList contacts = new ArrayList();
    /**
     * Names of contacts already stored in the app, each built by joining first, middle and last
     * name. Used for the duplicate check in loadContacts.
     */
    private ArrayList displayNames = new ArrayList();
    private String firstName;
    private String middleName;
    private String lastName;

    private String photoUriString;
    private Uri photoUri;

    private ArrayList emails = new ArrayList();
    private String phone;
    private String email;
    private ArrayList exportEmails = new ArrayList();
    private ArrayList importEmails = new ArrayList();
    private String organization="";
    private String jobTitle="";
    private String note="";
    private String street="";
    private String poBox="";
    private String city="";
    private String region="";
    private String postcode="";
    public String accountFilter = "All";
    public String groupFilter = "All";

    ContactListAdapter adapter;
    LoadContactsTask loadTask;

    private void bindViews(View view)
    {
        listView = (ListView) view.findViewById(R.id.commonListView);
        selectAllBox = (CheckBox) view.findViewById(R.id.checkBoxID);
        okButton = (Button) view.findViewById(R.id.btnOk);
        cancelButton = (Button) view.findViewById(R.id.btnCancel);
    }

    final void setupAdapter()
    {
        adapter = new ContactListAdapter(contacts,getActivity(), getActivity().getContentResolver());
        listView.setAdapter(adapter);
        // Several rows can be checked at once.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
    }

    private void setupListeners()
    {
        selectAllBox.setOnCheckedChangeListener(new SelectAllListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));
        okButton.setOnClickListener(new ImportButtonListener(this));
        cancelButton.setOnClickListener(new CancelButtonListener(this));

    }

    /**
     * Builds the window only. Contacts are not read here. They are read by the task started from
     * the show listener.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {

        AppInitializer.initialize(getActivity());
        // The no-title request must come before setContentView.
        Dialog dialog = new Dialog(getActivity());

        //Remove the Title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Keep the keyboard closed when the dialog opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setCancelable(true);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        view = inflater.inflate(R.layout.import_contact, null);
        bindViews(view);
        setupListeners();

        // Fixed content width: 850 passed through AppUtils.dpToPx. The height follows the
        // content.
        int dialogWidth=AppUtils.dpToPx(850, getActivity());

        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setOnShowListener(showListener);
        dialog.setContentView(view,llParams);

        EasyTracker.getTracker().sendView("Import Contacts");
        return dialog;
    }



    /**
     * Initialised when the fragment is constructed, so it exists before onCreateDialog registers
     * it.
     */
    private DialogInterface.OnShowListener showListener=new ImportDialogShowListener(this);

    /**
     * A load still running is cancelled, so AsyncTask calls onCancelled instead of onPostExecute
     * and the result never touches a destroyed dialog.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();

        if(loadTask!=null && loadTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            loadTask.cancel(true);
        }
    }

    final void refreshViewer() {

        //driver fragment for viewer
        ContactsViewerFragment viewerFragment = (ContactsViewerFragment) getFragmentManager().findFragmentById(R.id.viewer_fragment);
        // Reloads the viewer with its current filter and refreshes the filter counts, so imported
        // rows show up. Both fragments must be present under these ids.
        viewerFragment.loadContacts(viewerFragment.filterColumn, viewerFragment.filterValue);

        //driver fragment for filter list
        ContactFilterListFragment driverFragment = (ContactFilterListFragment) getFragmentManager().findFragmentById(R.id.list_fragment);
        driverFragment.loadFilterCounts();
    }

    /**
     * Called on a background thread by ImportContactsTask. Inserts contacts in the order of
     * selectedPositions. On the first exception it returns false, and rows inserted before that
     * stay in the database.
     */
    final boolean importSelected()
    {
        boolean status;
        try
        {
            for (int i = 0; i < adapter.selectedPositions.size(); i++)
            {
                int position = (Integer)adapter.selectedPositions.get(i);
                // appending into the DB;
                ContactRepository.insertContact(
                        ((Contact3) contacts.get(position)).getName(),
                        ((Contact3) contacts.get(position)).getLastName(),
                        ((Contact3) contacts.get(position)).getNickname(),
                        ((Contact3) contacts.get(position)).getEmail(),
                        ((Contact3) contacts.get(position)).getWebsite(),
                        ((Contact3) contacts.get(position)).getStreet(),
                        ((Contact3) contacts.get(position)).getCity(),
                        ((Contact3) contacts.get(position)).getState(),
                        ((Contact3) contacts.get(position)).getZip(),
                        ((Contact3) contacts.get(position)).getCountry(),
                        encodePhoto(((Contact3) contacts.get(position)).getPhoto()),
                        ((Contact3) contacts.get(position)).getRole(),
                        ((Contact3) contacts.get(position)).getNotes(),
                        ((Contact3) contacts.get(position)).getPhone());
            }
            status=true;
        }
        catch (Exception e)
        {
            status=false;
            e.printStackTrace();
        }

        return status;
    }

    /**
     * Runs on a background thread. First it collects the stored names, then it walks every device
     * contact with one query per data kind. Returns the number of contacts added to the list.
     */
    final int loadContacts()
    {
        String check = "";
        String query = "SELECT * FROM " + AppUtils.addContactKey + " ";
        Cursor allRows = AppUtils.database.rawQuery(query);
        // Null columns become "", so the joined name has no "null" text. For example, "Ann", null
        // and "Lee" give "AnnLee".
        if (allRows.getCount() > 0) {
            while (allRows.moveToNext()) {
                check = allRows.getString(allRows
                        .getColumnIndex("firstname"));
                if (check == null) {    check = "";                }
                String contactFirstname = check;

                check = allRows.getString(allRows
                        .getColumnIndex("middlename"));
                if (check == null) {    check = "";                }
                String contactMiddlename = check;

                check = allRows.getString(allRows
                        .getColumnIndex("lastname"));
                if (check == null) {    check = "";                }
                String contactLastname = check;

                // No separator is added, so device contacts must be joined the same way to match.
                displayNames.add(contactFirstname + contactMiddlename + contactLastname);

                check = allRows.getString(allRows
                        .getColumnIndex("email"));
                if (check == null) {    check = "";                }
                String contactEmail = check;
                emails.add(contactEmail);

                check = allRows.getString(allRows
                        .getColumnIndex("email"));
                if (check == null) {    check = "";                }
                String contactEmailStringImportedContactFile = check;
                importEmails.add(contactEmailStringImportedContactFile);

                check = allRows.getString(allRows
                        .getColumnIndex("email"));
                if (check == null) {    check = "";                }
                String contactEmailStringExportedContactFile = check;

                exportEmails.add(contactEmailStringImportedContactFile);

            }
        }
        allRows.close();

        ContentResolver contactContentResolver = getActivity().getContentResolver();

        Cursor cursor = contactContentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        if (cursor.getCount() > 0)
        {
            while (cursor.moveToNext())
            {
                // The contact id is the selection argument for each of the per-contact queries
                // below.
                String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

                // name cursor

                String where = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
                // Filtering on the mimetype as well keeps other data rows of the same contact out,
                // leaving only the structured-name row.
                String[] params = new String[] {contactId, StructuredName.CONTENT_ITEM_TYPE};
                Cursor name = contactContentResolver.query(ContactsContract.Data.CONTENT_URI, null, where, params, null);
                if (name.moveToFirst())
                {

                    check = name.getString(name
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
                    if (check == null) {    check = "";                }
                    firstName = check;

                    check = name.getString(name
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME));
                    if (check == null) {    check = "";                }
                    middleName = check;

                    check = name.getString(name
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
                    if (check == null) {    check = "";                }
                    lastName = check;


                    // photo URI of the contact
                    photoUriString = name.getString(name
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PHOTO_URI));

                }
                // Only the first structured-name row is read.
                name.close();

                // phone cursor
                Cursor phones = contactContentResolver.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);
                // When a contact has several numbers, the last row read wins.
                phone = "";
                while (phones.moveToNext())
                {
                    check = phones.getString(phones
                            .getColumnIndex(Phone.NUMBER));
                    phone=check;
                }
                phones.close();

                //Email cursor
                Cursor emails = contactContentResolver.query(Email.CONTENT_URI, null, Email.CONTACT_ID + " = ?", new String[] { contactId }, null);
                // When a contact has several addresses, the last row read wins.
                email = "";
                while (emails.moveToNext())
                {
                    check = emails.getString(emails
                            .getColumnIndex(Email.DATA));

                    email = check;
                }
                emails.close();

                //postal address cursor
                String whereAddress = ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " = ? AND " +
                        ContactsContract.Data.MIMETYPE + " = ?";
                // Only StructuredPostal rows of this contact are selected.
                String[] paramsAddress = new String[] {contactId,
                        ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE};
                Cursor address = contactContentResolver.query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI, null,
                        whereAddress, paramsAddress, null);
                // Reset for each contact, so a contact with no address does not carry over the
                // previous contact's fields.
                street = "";
                poBox="";
                city="";
                region="";
                postcode="";

                while (address.moveToNext())
                {

                    check = address.getString(address
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));

                    street = check;


                    check = address.getString(address
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                    city=check;

                    check = address.getString(address
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
                    region=check;

                    check = address.getString(address
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
                    postcode = check;

                }

                address.close();

                // These fields are never read from the device and are always imported empty.
                organization="";
                jobTitle="";
                note="";

                if (this.photoUriString != null) {
                    photoUri = Uri.parse(photoUriString);
                } else {
                    photoUri = null;
                }

                // getString returns null for empty columns. Those values become "" before the
                // Contact3 is built.
                if(street == null)
                    street="";
                if(poBox == null)
                    poBox="";
                if(city == null)
                    city="";
                if(region == null)
                    region="";
                if(postcode == null)
                    postcode="";

                if(email == null)
                    email="";

                // A contact with no name parts is skipped entirely.
                String name_c=firstName + middleName + lastName;
                if(name_c.isEmpty())
                    continue;

                //check duplicates
                if(!displayNames.contains(name_c))
                {
                    // Reached only when the joined name matches no stored name exactly. The
                    // comparison is case-sensitive.
                    contacts.add(new Contact3(firstName, middleName, lastName,
                            email, phone, street, poBox,city, region, postcode,photoUri, organization, jobTitle,
                            note, false));
                }

            }
        }

        cursor.close();

        return contacts.size();
    }

    /**
     * Returns the photo as a Base64 string of PNG bytes, or "" when the URI is null, has an empty
     * path, or cannot be loaded as a bitmap.
     */
    public String encodePhoto(Uri photoUri)
    {
        Bitmap bitmap = null;
        String encodedPhoto;

        if (photoUri!=null && (!photoUri.getPath().equals("")))
        {

            try
            {
                // A load failure is logged and leaves bitmap null, which produces "" below.
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), photoUri);
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            if(bitmap==null)
            {
                return "";
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            byte[] bArray = bos.toByteArray();
            // DEFAULT inserts line breaks into the encoded text.
            encodedPhoto = Base64.encodeToString(bArray, Base64.DEFAULT);
        }
        else
        {
            encodedPhoto = "";
        }
        return encodedPhoto;
    }
}
