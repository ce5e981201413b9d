/*
 * Shows the add/edit contact form in a dialog and writes the result to the contacts database. When
 * a contact id is passed in, onCreateDialog reads that row into the fields and widgets through
 * initDefaults and loadContact. Otherwise it sets defaults for a new contact. Photos come from the
 * camera or the gallery and are cropped with CropImage, all through onActivityResult. saveContact
 * checks the input and builds a Contact from the fields and widgets. After a Bride or Groom save
 * it updates the wedding prefs, then notifies the static callback and refreshes the contacts
 * screens when the host is a ContactsActivity.
 */
package com.caltelix.weddingplanner.contacts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.droid4you.util.cropimage.CropImage;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.adapters.StringArrayAdapter;
import com.caltelix.weddingplanner.beans.Contact;
import com.caltelix.weddingplanner.common.AppUtils;
import com.caltelix.weddingplanner.contacts.filter.ContactFilterListFragment;
import com.caltelix.weddingplanner.prefs.WeddingInfoPrefs;
import com.caltelix.weddingplanner.util.ContactRepository;
import com.caltelix.weddingplanner.util.DashFormatWatcher;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class ContactDialogFragment extends DialogFragment {

    /**
     * Static, so every instance shares the one callback: each newInstance call replaces it, and
     * saveContact reports the saved row id through it.
     */
    public static ContactIdCallback callback;

    private EditText mobileEdit;
    private EditText phoneEdit;
    EditText addressLine1Edit;
    EditText addressLine2Edit;
    EditText cityEdit;
    private EditText emailEdit;
    EditText stateEdit;
    EditText zipEdit;
    private EditText nicknameEdit;
    private TextView fullNameLabel;
    EditText fullNameEdit;
    private EditText commentsEdit;
    private ImageView photoView;
    TextView photoHint;

    private Spinner titleSpinner;
    private Spinner listSpinner;
    private Spinner friendOfSpinner;
    private Spinner roleSpinner;
    private ImageView mapImage;

    private Button closeButton;
    private Button addRoleButton;
    private Button addTitleButton;
    private CheckBox childCheckBox;
    private Button saveButton;

    RadioGroup genderGroup;
    RadioGroup areaGroup;

    private boolean isCouple;
    /**
     * Points at the camera's temporary output file or the picked gallery file, and is what
     * cropImage reads from. It is saved in onSaveInstanceState and restored in onCreate, so it
     * survives the fragment being recreated while the camera or cropper is in front.
     */
    private Uri photoUri;
    private static LayoutInflater layoutInflater;
    private View rootView = null;
    private Dialog dialog;
    /**
     * imageChanged is set only when a crop result arrives; hasImage says whether the view
     * currently shows a contact photo. saveContact uses both to decide whether to re-encode the
     * photo.
     */
    boolean imageChanged;
    boolean hasImage;

    private Bitmap photoBitmap;

    /**
     * These start as empty strings rather than null, so the trim checks in saveContact work before
     * any value has been filled in.
     */
    String firstName = "";
    String middleName = "";
    String lastName = "";
    String photoData = "";
    String suffix = "";
    String role = "";
    String title = "";
    String listName = "";
    String friendOf = "";
    String category = "";
    String gender = "";
    String area = "";

    private ArrayList titles;
    private ArrayList roles;
    private String[] listNames;
    private String[] friendNames;
    private String query;
    /**
     * Zero means a new contact: initDefaults only calls loadContact for a non-zero id, and
     * saveContact evicts the cached image only for a non-zero id.
     */
    private int contactId = 0;

    /**
     * -1 means no radio button is checked yet; saveContact refuses to save while either one is
     * still -1.
     */
    int genderCheckedId = -1;
    int areaCheckedId = -1;


    NameSelectionListener listener = new NameSelectionHandler(this);

    /**
     * An id of -1 leaves the arguments null, which initViews and onCreateDialog treat as Add mode;
     * any other id is stored under AppUtils.contactIdKey.
     */
    public static ContactDialogFragment newInstance(int id, ContactIdCallback contactIdCallback) {
        callback = contactIdCallback;
        ContactDialogFragment fragment = new ContactDialogFragment();
        if (id != -1) {
            Bundle args = new Bundle();
            args.putInt(AppUtils.contactIdKey, id);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result other than RESULT_OK, such as a cancelled picker, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            Log.e("ContactDialogFragment", "onActivity result");
            switch (requestCode) {
                // picked from the gallery
                case 18:
                    if (data.getData() != null) {
                        // The content Uri is turned into a real file path, because cropImage
                        // passes a file path to CropImage.
                        String filePath = com.caltelix.weddingplanner.util.AppUtils.getFilePathFromUri(data.getData(), getActivity().getContentResolver());
                        photoUri = Uri.fromFile(new File(filePath));
                        cropImage(19, 1);
                    } else
                        Toast.makeText(getActivity(), "Gallery image uri is null", Toast.LENGTH_LONG).show();
                    break;
                // taken with the camera
                case 17:
                    // The camera wrote its picture to photoUri (set in launchCamera), so data is
                    // not read here. The gallery branch passes call type 1 and this one passes 0.
                    cropImage(19, 0);
                    break;
                // cropped image
                default:
                    // Any request code other than 17 or 18 lands here, which includes 19 from
                    // cropImage. The cropped file's path is read from the result intent's action
                    // string, parsed as a Uri.
                    if (data.getExtras() != null) {
                        hasImage = true;
                        imageChanged = true;
                        photoHint.setVisibility(View.VISIBLE);
                        photoBitmap = com.caltelix.weddingplanner.util.AppUtils.decodeBitmapFile(Uri.parse(data.getAction()).getPath());
                        photoView.setImageBitmap(photoBitmap);

                    } else
                        Toast.makeText(getActivity(), "Image returns with null data", Toast.LENGTH_LONG).show();

                    break;

            }
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity());
        // requestFeature must come before setContentView, or the window throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dl_bg);
        dialog.setCancelable(true);

        // Order matters: views must exist before initDefaults fills them. Listeners are attached
        // afterwards, so the text watcher and checked-change listeners do not see the values
        // loaded from the database.
        initViews();
        if (getArguments() != null)
            contactId = getArguments().getInt(AppUtils.contactIdKey);
        initDefaults();
        setListeners();
        // The content is fixed at 850dp wide, converted to pixels for this screen's density.
        int width = AppUtils.dpToPx(850, getActivity());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(rootView, lp);
        return dialog;
    }

    /**
     * Inflates the form, looks up every widget and sets the heading from whether arguments exist.
     * It also loads the list and friend-of arrays that loadContact searches to find the saved
     * spinner positions.
     */
    private void initViews() {
        layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(R.layout.add_new_contact, null);

        closeButton = (Button) rootView.findViewById(R.id.closeBtn);
        saveButton = (Button) rootView.findViewById(R.id.saveBtn);
        addTitleButton = (Button) rootView.findViewById(R.id.btnAddTitle);
        addRoleButton = (Button) rootView.findViewById(R.id.btnAddRole);

        photoHint = (TextView) rootView.findViewById(R.id.editText);
        fullNameLabel = (TextView) rootView.findViewById(R.id.txtFullNameLable);
        photoView = (ImageView) rootView.findViewById(R.id.addPhoto);
        mapImage = (ImageView) rootView.findViewById(R.id.imgShowMap);

        fullNameEdit = (EditText) rootView.findViewById(R.id.fullname);
        nicknameEdit = (EditText) rootView.findViewById(R.id.nicknameText);
        emailEdit = (EditText) rootView.findViewById(R.id.email);
        mobileEdit = (EditText) rootView.findViewById(R.id.phonemob);
        phoneEdit = (EditText) rootView.findViewById(R.id.phoneoff);
        commentsEdit = (EditText) rootView.findViewById(R.id.comments);

        addressLine1Edit = (EditText) rootView.findViewById(R.id.addLine1Text);
        addressLine2Edit = (EditText) rootView.findViewById(R.id.addLine2Text);
        cityEdit = (EditText) rootView.findViewById(R.id.cityText);
        stateEdit = (EditText) rootView.findViewById(R.id.stateText);
        zipEdit = (EditText) rootView.findViewById(R.id.zipText);

        childCheckBox = (CheckBox) rootView.findViewById(R.id.childCheckbox);

        genderGroup = (RadioGroup) rootView.findViewById(R.id.genderRadioGroup);
        areaGroup = (RadioGroup) rootView.findViewById(R.id.areaRadioGroup);

        titleSpinner = (Spinner) rootView.findViewById(R.id.titlespinner);
        roleSpinner = (Spinner) rootView.findViewById(R.id.rolespinner);
        listSpinner = (Spinner) rootView.findViewById(R.id.listspinner);
        friendOfSpinner = (Spinner) rootView.findViewById(R.id.friendofspinner);
        TextView titleLabel = (TextView) rootView.findViewById(R.id.txtTitle);
        String fullName = fullNameLabel.getText().toString();

        SpannableString fullnameTxt = new SpannableString(fullName);
        // The span covers the label's whole length, from 0 to fullName.length().
        fullnameTxt.setSpan(new UnderlineSpan(), 0, fullName.length(), 0);
        fullNameLabel.setText(fullnameTxt);
        if(getArguments() != null)
            titleLabel.setText("Edit Contact");
        else
            titleLabel.setText("Add Contact");

        listNames = getResources().getStringArray(R.array.a_blist);
        friendNames = getResources().getStringArray(R.array.friend);
    }

    /**
     * The phone fields get dash formatting and both spinners are filled before loadContact runs,
     * because loadContact selects positions in them.
     */
    private void initDefaults() {
        mobileEdit.addTextChangedListener(new DashFormatWatcher(mobileEdit));
        phoneEdit.addTextChangedListener(new DashFormatWatcher(phoneEdit));
        loadTitles();
        loadRoles();
        // Set before loadContact, which replaces it with the stored category when editing.
        category = "Adult";
        if (contactId != 0) {
            loadContact();
        } else {
            hasImage = false;
            imageChanged = false;
            photoHint.setVisibility(View.INVISIBLE);
            gender = "Male";
            genderGroup.check(R.id.male);
            // Stored from the group itself, so saveContact's -1 check passes for the default
            // choice.
            genderCheckedId = genderGroup.getCheckedRadioButtonId();
            area = "Local";
            areaGroup.check(R.id.local);
            areaCheckedId = areaGroup.getCheckedRadioButtonId();
            roleSpinner.setSelection(roles.indexOf("Guest"));
        }
    }

    /**
     * The adapter is backed by the titles list, so loadContact can find the saved title's position
     * with titles.indexOf.
     */
    final void loadTitles() {
        titles = com.caltelix.weddingplanner.util.AppUtils.getTitleNames();
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, titles);
        titleSpinner.setAdapter(adapter);
    }

    /**
     * roles backs the spinner; loadContact may clear it and put a new adapter on it for a bride or
     * groom.
     */
    final void loadRoles() {
        roles = com.caltelix.weddingplanner.util.AppUtils.getRoleNames();
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, roles);
        roleSpinner.setAdapter(adapter);
    }

    private void setListeners() {
        fullNameEdit.addTextChangedListener(new NameTextWatcher(this));
        fullNameLabel.setOnClickListener(new EditContactClickListener(this));
        photoView.setOnClickListener(new RefreshClickListener(this));
        titleSpinner.setOnItemSelectedListener(new TitleSelectionListener(this));
        listSpinner.setOnItemSelectedListener(new SuffixSelectionListener(this));
        friendOfSpinner.setOnItemSelectedListener(new RoleSelectionListener(this));
        roleSpinner.setOnItemSelectedListener(new CategorySelectionListener(this));
        genderGroup.setOnCheckedChangeListener(new GenderCheckListener(this));
        areaGroup.setOnCheckedChangeListener(new AreaCheckListener(this));
        childCheckBox.setOnCheckedChangeListener(new ChildCheckListener(this));
        closeButton.setOnClickListener(new SaveClickListener2(this));
        saveButton.setOnClickListener(new ContactClickListener(this));
        mapImage.setOnClickListener(new MapClickListener(this));
        addTitleButton.setOnClickListener(new OptionsTitleClickListener(this));
        addRoleButton.setOnClickListener(new RolesClickListener(this));
    }

    /**
     * Reads the contact row and fills every field, radio group, spinner and the photo from it. It
     * also sets the shared name, role, category and photo fields that saveContact later writes
     * back.
     */
    private void loadContact() {

        query = "SELECT * FROM " + AppUtils.addContactKey + " WHERE id='" + contactId + "'  ";

        Cursor cursor = AppUtils.database.rawQuery(query);

        if (cursor.getCount() > 0) {
            // Each row overwrites the fields, so if more than one row matched, the last one wins.
            while (cursor.moveToNext()) {

                title = cursor.getString(cursor.getColumnIndex("title"));
                firstName = cursor.getString(cursor.getColumnIndex("firstname"));
                middleName = cursor.getString(cursor.getColumnIndex("middlename"));
                lastName = cursor.getString(cursor.getColumnIndex("lastname"));
                suffix = cursor.getString(cursor.getColumnIndex("suffix"));
                String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
                gender = cursor.getString(cursor.getColumnIndex("gender"));
                category = cursor.getString(cursor.getColumnIndex("category"));
                photoData = cursor.getString(cursor.getColumnIndex("photo"));
                String email = cursor.getString(cursor.getColumnIndex("email"));
                String phoneM = cursor.getString(cursor.getColumnIndex("homeno"));
                String phoneO = cursor.getString(cursor.getColumnIndex("offno"));
                String addrLine1 = cursor.getString(cursor.getColumnIndex("addrline1"));
                String addrLine2 = cursor.getString(cursor.getColumnIndex("addrline2"));
                String city = cursor.getString(cursor.getColumnIndex("city"));
                String state = cursor.getString(cursor.getColumnIndex("state"));
                String zip = cursor.getString(cursor.getColumnIndex("zip"));
                listName = cursor.getString(cursor.getColumnIndex("list"));
                friendOf = cursor.getString(cursor.getColumnIndex("friendof"));
                role = cursor.getString(cursor.getColumnIndex("roles"));
                area = cursor.getString(cursor.getColumnIndex("area"));
                String comments = cursor.getString(cursor.getColumnIndex("comments"));
                isCouple = cursor.getInt(cursor.getColumnIndex("iscouple")) > 0;

                // The parts are joined with single spaces, so an empty middle name gives two
                // spaces, for example "Ann" + " " + "" + " " + "Lee" becomes "Ann  Lee". The
                // cursor is then moved to the end of the text.
                fullNameEdit.setText(firstName + " " + middleName + " " + lastName);
                fullNameEdit.setSelection(fullNameEdit.getText().length());
                nicknameEdit.setText(nickname);
                emailEdit.setText(email);
                mobileEdit.setText(phoneM);
                phoneEdit.setText(phoneO);
                commentsEdit.setText(comments);
                addressLine1Edit.setText(addrLine1);
                addressLine2Edit.setText(addrLine2);
                cityEdit.setText(city);
                stateEdit.setText(state);
                zipEdit.setText(zip);

                if (gender.equalsIgnoreCase("Male"))
                    genderGroup.check(R.id.male);
                else if (gender.equalsIgnoreCase("Female"))
                    genderGroup.check(R.id.female);

                // Read back from the group, so a stored gender that is neither Male nor Female
                // leaves this at -1 and saveContact asks for a gender.
                genderCheckedId = genderGroup.getCheckedRadioButtonId();

                if (area.equalsIgnoreCase("Local"))
                    areaGroup.check(R.id.local);
                else if (area.equalsIgnoreCase("Out of Towner"))
                    areaGroup.check(R.id.outoftowner);

                areaCheckedId = areaGroup.getCheckedRadioButtonId();


                // Each spinner is selected at the stored value's position in its own list; a value
                // not in the list gives an index of -1.
                int index = titles.indexOf(title);
                titleSpinner.setSelection(index);
                index = Arrays.asList(listNames).indexOf(listName);
                listSpinner.setSelection(index);
                index = Arrays.asList(friendNames).indexOf(friendOf);
                friendOfSpinner.setSelection(index);
                // A bride or groom keeps that role: the spinner is cut to that single entry and
                // both the spinner and the add-role button are disabled.
                if (role != null && (role.equals("Bride") || role.equals("Groom"))) {
                    roles.clear();
                    roles.add(role);
                    ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, android.R.id.text1, roles);
                    roleSpinner.setAdapter(adapter);
                    roleSpinner.setSelection(0);
                    roleSpinner.setEnabled(false);
                    addRoleButton.setEnabled(false);

                } else {
                    index = roles.indexOf(role);
                    roleSpinner.setSelection(index);
                }

                // A stored photo is a Base64 PNG, the format encodeBitmap writes. The photo hint's
                // visibility set here is read by saveContact: VISIBLE means a photo is present,
                // GONE means there is none.
                if (photoData != null && !photoData.equalsIgnoreCase("")) {
                    byte[] encodeByte = Base64.decode(photoData.toString(), Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
                    photoView.setImageBitmap(bitmap);
                    hasImage = true;
                    photoHint.setVisibility(View.VISIBLE);
                } else {
                    photoView.setImageResource(R.drawable.add_photo);
                    hasImage = false;
                    photoHint.setVisibility(View.GONE);
                }

                if (category.equalsIgnoreCase("Child"))
                    childCheckBox.setChecked(true);
                else
                    childCheckBox.setChecked(false);

            }
        }
        cursor.close();
    }

    /**
     * Checks, in this order: first and last name, gender, area, and email format. The first
     * failure shows an alert and stops; email is checked only when it is not blank. On success it
     * saves the row, then updates the bride/groom prefs and the host screens, and closes the
     * dialog.
     */
    final void saveContact() {
        if (firstName.trim().equals("") || lastName.trim().equals("")) {
            showAlert(getResources().getString(R.string.enter_fullname));
        } else if (genderCheckedId == -1) {
            showAlert(getResources().getString(R.string.select_gender));
        } else if (areaCheckedId == -1) {
            showAlert(getResources().getString(R.string.select_area));
        } else if (!emailEdit.getText().toString().trim().equals("") && !Patterns.EMAIL_ADDRESS.matcher(emailEdit.getText().toString().trim()).matches()) {
            showAlert("Please enter valid email address.");
        } else {
            // For an existing contact, the photo is re-encoded only after a new crop. If the hint
            // is GONE the photo is cleared to null. In any other case photoData keeps the Base64
            // loaded by loadContact. A new contact stores a photo only when the hint is VISIBLE.
            if (contactId > 0) {
                if(hasImage && imageChanged)
                    photoData = encodeBitmap(((BitmapDrawable) photoView.getDrawable()).getBitmap());
                else if(photoHint.getVisibility() == View.GONE)
                    photoData = null;
            } else {
                if (photoHint.getVisibility() == View.VISIBLE)
                    photoData = encodeBitmap(((BitmapDrawable) photoView.getDrawable()).getBitmap());
                else
                    photoData = null;
            }
            Contact contact = new Contact(title, firstName, middleName, lastName, suffix, nicknameEdit.getText().toString().trim(), gender, category, emailEdit.getText().toString().trim(), photoData, mobileEdit.getText().toString().trim(),
                    phoneEdit.getText().toString().trim(), addressLine1Edit.getText().toString().trim(), addressLine2Edit.getText().toString().trim(), cityEdit.getText().toString().trim(), stateEdit.getText().toString().trim(), zipEdit.getText().toString().trim(),
                    listName, friendOf, role, area, commentsEdit.getText().toString(), isCouple);

            // The returned id is what the callback receives below.
            long id = ContactRepository.saveContact(contact, contactId);
            if (role.equals("Bride") || role.equals("Groom")) {
                WeddingInfoPrefs prefs = new WeddingInfoPrefs(getActivity());
                // A blank or null middle name is left out, so "Ann" "" "Lee" becomes "Ann Lee" and
                // "Ann" "Marie" "Lee" becomes "Ann Marie Lee".
                String middle = middleName == null || middleName.trim().equals("") ? "" : middleName + " ";
                String weddingPerson = firstName + " " + middle + lastName;
                if (role.equalsIgnoreCase("Bride"))
                    prefs.setBrideName(weddingPerson);
                else if (role.equalsIgnoreCase("Groom"))
                    prefs.setGroomName(weddingPerson);
                if(getActivity() instanceof ContactsActivity)
                    ((ContactsActivity) getActivity()).refreshCoupleInfo();
            }
            // Runs only after a new crop for a bride or groom. It writes a scaled PNG to the cache
            // as bride.png or groom.png and stores that path in the prefs; imagePath stays empty
            // when there is no image or the write throws.
            if(imageChanged && (role.equals("Bride") || role.equals("Groom"))){
                if(getActivity() instanceof ContactsActivity)
                    ((ContactsActivity) getActivity()).refreshCoupleInfo();
            String imagePath = "";
            if(hasImage) {
                File file = new File(getActivity().getCacheDir(), role.toLowerCase(Locale.US) + ".png");
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    // The bitmap is scaled to the newPersonImage dimension resources. A PNG is
                    // lossless, so the quality value 100 has no effect.
                    Bitmap.createScaledBitmap(((BitmapDrawable) photoView.getDrawable()).getBitmap(), (int) getResources().getDimension(R.dimen.newPersonImageWidth), (int) getResources().getDimension(R.dimen.newPersonImageHeight), true).compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                    imagePath = file.getAbsolutePath();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
                WeddingInfoPrefs prefs = new WeddingInfoPrefs(getActivity());
                if (role.equalsIgnoreCase("Bride"))
                    prefs.setBrideImage(imagePath);
                else if (role.equalsIgnoreCase("Groom"))
                    prefs.setGroomImage(imagePath);
        }
            // The static callback may be null, so the notification is skipped when no callback was
            // given.
            if(callback != null)
                callback.onContactId(id);

            if(getActivity() instanceof ContactsActivity) {
               ContactsViewerFragment fragment = (ContactsViewerFragment) getFragmentManager().findFragmentById(R.id.viewer_fragment);
                // For an edit, the list's cached image for this id is evicted, so the new photo
                // shows. The list is then reloaded with its current filter, and the filter counts
                // are recounted.
                if (contactId != 0)
                    fragment.getContactAdapter().getImageLoader().evict(String.valueOf(contactId));
                fragment.loadContacts(fragment.filterColumn, fragment.filterValue);
                ((ContactFilterListFragment) getFragmentManager().findFragmentById(R.id.list_fragment)).loadFilterCounts();
            }
            // A null view makes hideKeyboard use the dialog window's token.
            hideKeyboard(null);
            dialog.dismiss();
        }
    }

    private void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialogTheme);
        builder.setTitle("Alert");
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogCloseListener(this));
        builder.show();
    }

    /**
     * "Remove" is offered only when a photo is shown, so the clicked position 2 can only occur in
     * that case. The adapter's order is the order of the positions the listener receives.
     */
    final void showImageOptions() {
       String[] options;
       String title;
        if (hasImage) {
            options = new String[]{"Take Picture", "Open Gallery", "Remove"};
            title = "Edit Image";
        } else {
            options = new String[]{"Take Picture", "Open Gallery"};
            title = "Add Image";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialogTheme);
        builder.setTitle(title);
        ListAdapter adapter = new StringArrayAdapter(getActivity(), android.R.layout.select_dialog_item, options);
        builder.setAdapter(adapter, new ContactOptionsListener(this));
        builder.show();
    }

    final void clearPhoto() {
        photoView.setImageResource(R.drawable.add_photo);
    }



    /**
     * Picks an image from the device's external image store; EXTRA_LOCAL_ONLY asks for local items
     * only. The result comes back as request code 18 in onActivityResult.
     */
    final void launchGallery(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.putExtra("orientation", "0");
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivityForResult(intent, requestCode);
    }

    final void launchCamera(int requestCode) {
        // photoUri must be set before it is put in EXTRA_OUTPUT, because the camera writes the
        // full image there and the crop step reads it back from the same field.
        createTempPhotoUri();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.putExtra("orientation", "0");
        startActivityForResult(intent, requestCode);
    }

    /**
     * The crop is fixed to 1:1 and its output size matches the photo view's current size in
     * pixels. So this should run after the view has been laid out, or both sizes are 0.
     */
    private void cropImage(int requestCode, int callType) {
        Intent intent = new Intent(getActivity(), CropImage.class);
        intent.putExtra("image-path", photoUri.getPath());
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("call-type", callType);
        intent.putExtra("outputX", photoView.getWidth());
        intent.putExtra("outputY", photoView.getHeight());
        startActivityForResult(intent, requestCode);
    }

    final void createTempPhotoUri() {
        File dir = new File(getActivity().getExternalCacheDir(), "temp_photos");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The millisecond timestamp gives each capture its own name, like wp_contact<millis>.jpg,
        // inside temp_photos in the external cache.
        File file = new File(dir, "wp_contact" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        photoUri = Uri.fromFile(file);
    }

    /**
     * The PNG bytes are encoded with Base64.DEFAULT, which wraps lines; loadContact decodes with
     * the same flag.
     */
    public String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * Closes at once when the full name and all five address fields are blank. Email, phone,
     * nickname and comments are not checked, so text only in those still closes without asking;
     * anything else asks for confirmation first.
     */
    final void confirmClose() {
        if (fullNameEdit.getText().toString().trim().equals("") && addressLine1Edit.getText().toString().trim().equals("")
                && addressLine2Edit.getText().toString().trim().equals("") && cityEdit.getText().toString().trim().equals("")
                && stateEdit.getText().toString().trim().equals("") && zipEdit.getText().toString().trim().equals(""))
            dismiss();
        else {
            new AlertDialog.Builder(getActivity()).setMessage("Are you sure want to close?")
                    .setPositiveButton("Yes", new DismissDialogListener(this))
                    .setNegativeButton("No", new NoOpClickListener(this)).show();
        }
    }

    final void hideKeyboard(View view){
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no view given, the token of the dialog's own window is used, which covers any field
        // in the form.
        if(view == null)
        imm.hideSoftInputFromWindow(getDialog().getWindow().getDecorView().getWindowToken(), 0);
        else
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
