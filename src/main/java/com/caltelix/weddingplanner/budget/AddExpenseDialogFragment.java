/*
 * Builds the add/edit expense dialog. A static factory stores the expense and category ids in the
 * arguments. onCreateDialog then inflates the layout, binds the views, opens a BudgetDbProcess,
 * fills the spinners and, for an existing expense, the fields, and attaches the listeners last.
 * Images arrive from the camera or gallery through onActivityResult into one of two slots; each
 * slot keeps a full bitmap for saving and a thumbnail for display. saveExpense validates the
 * inputs, writes through the store with expense id -1 for a new row, notifies the static callback
 * with ADDED or EDITED, and dismisses. The camera file URI and the chosen slot are kept in the
 * saved state, so a result can still be placed after the fragment is recreated.
 */
package com.caltelix.weddingplanner.budget;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.adapters.StringArrayAdapter;
import com.caltelix.weddingplanner.beans.BudgetExpenseBean;
import static com.caltelix.weddingplanner.common.AppUtils.dpToPx;
import com.caltelix.weddingplanner.options.DismissListener;
import com.caltelix.weddingplanner.util.AppUtils;
import com.caltelix.weddingplanner.util.BitmapUtils;
import com.caltelix.weddingplanner.util.ChangeType;
import com.caltelix.weddingplanner.util.CurrencyTextWatcher;
import com.caltelix.weddingplanner.util.DateUtils;
import com.caltelix.weddingplanner.vendors.VendorChangeListener;
import com.caltelix.weddingplanner.views.CurrencyEditText;

import java.util.ArrayList;

public class AddExpenseDialogFragment extends DialogFragment {

    private TextView titleView, dueDateView, paidDateView;
    private Spinner categorySpinner, paidBySpinner;
    Spinner vendorSpinner;
    private CheckBox paidCheckBox, depositCheckBox;
    private EditText expenseNameField, commentsField;
    private CurrencyEditText amountField, depositField;
    private ImageView image1View, image2View;
    /**
     * Static, so it is shared by every instance: each factory call replaces it, and a save
     * notifies whichever callback was set last. It also outlives recreation of the fragment,
     * whereas an instance field would be null once the system rebuilds the fragment from its
     * arguments.
     */
    private static ExpenseChangeCallback listener;
    BudgetDbProcess store;
    private Button addVendorButton, addPaidByButton;
    private Button cancelButton, saveButton;
    private ArrayList categories;
    /**
     * Bounds used when decoding a captured or picked image for saving; imageSize is the square
     * thumbnail edge, read from resources in bindViews.
     */
    private int imageWidth = 700,
            imageHeight = 600,
            imageSize;
    /**
     * The slot (1 or 2) that onActivityResult fills. -1 means none, in which case setImage matches
     * no case and nothing is stored.
     */
    int selectedImageSlot = -1;
    /**
     * The file URI the camera writes to, set in launchCamera before the capture starts. It must
     * survive recreation because a 101 result is decoded from this file, not from the returned
     * intent.
     */
    private Uri cameraImageUri = null;
    private ArrayList paidByList;
    ArrayList vendorList;
    private LinearLayout depositLayout;
    private Bitmap image1Bitmap, image2Bitmap;

    /**
     * The arguments carry expense_id -1, which populateFields and saveExpense both read as a new
     * expense; the category id preselects the category spinner.
     */
    public static AddExpenseDialogFragment newExpenseDialog(int categoryId, ExpenseChangeCallback listener) {
        AddExpenseDialogFragment.listener = listener;
        AddExpenseDialogFragment f = new AddExpenseDialogFragment();
        Bundle bndl = new Bundle();
        bndl.putInt("expense_id", -1);
        bndl.putInt("category_id", categoryId);
        f.setArguments(bndl);
        return f;
    }

    /**
     * Same arguments as newExpenseDialog but with the real expense id, so populateFields loads
     * that row and saveExpense updates it instead of inserting.
     */
    public static AddExpenseDialogFragment newEditExpenseDialog(int id, int categoryId, ExpenseChangeCallback listener) {
        AddExpenseDialogFragment.listener = listener;
        AddExpenseDialogFragment f = new AddExpenseDialogFragment();
        Bundle bndl = new Bundle();
        bndl.putInt("expense_id", id);
        bndl.putInt("category_id", categoryId);
        f.setArguments(bndl);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera URI and slot after recreation, for example when the activity was
        // destroyed while the camera app ran; without them a 101 result would have no file to
        // decode.
        if (savedInstanceState != null) {
            cameraImageUri = savedInstanceState.getParcelable("camera_image_uri");
            selectedImageSlot = savedInstanceState.getInt("selected_image_slot", -1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("camera_image_uri", cameraImageUri);
        outState.putInt("selected_image_slot", selectedImageSlot);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled results are ignored, so the slot keeps its previous image.
        if (resultCode == Activity.RESULT_OK) {
            Bitmap bm = null;
            // Code 101 reads the file the camera wrote at cameraImageUri; 102 resolves the
            // gallery's returned URI to a file path. Both are decoded with the 700 x 600 bounds.
            if (requestCode == 101) {
                bm = BitmapUtils.decodeSampled(cameraImageUri.getPath(), imageWidth, imageHeight);
            } else if (requestCode == 102) {
                if (intent.getData() != null) {
                    bm = BitmapUtils.decodeSampled(AppUtils.getFilePathFromUri(intent.getData(), getActivity().getContentResolver()), imageWidth, imageHeight);
                }
            }
            // A null bitmap, from missing data or a failed decode, is dropped inside setImage,
            // leaving the slot unchanged.
            setImage(bm, selectedImageSlot);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * A value of 0 means no date in the stored bean. bindViews sets both to the current time
     * before populateFields overrides them from an existing expense.
     */
    long paidDate = 0, dueDate = 0;
    /**
     * These listener objects are created with the fragment, before any view exists, and each holds
     * a reference to it.
     */
    DatePickerDialog.OnDateSetListener paidDateSetListener = new PaidDateSetListener(this);
    DatePickerDialog.OnDateSetListener dueDateSetListener = new DueDateSetListener(this);
    VendorChangeListener vendorChangeListener = new VendorSelectedListener(this);
    DismissListener paidByDismissListener = new BudgetRefreshListener(this);

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window has no title bar and wraps its content; the soft keyboard resizes the dialog
        // and starts hidden.
        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setCancelable(true);

        LayoutInflater x = getActivity().getLayoutInflater();
        View ll = x.inflate(R.layout.add_new_expense_n, null);

        // Order matters here. populateFields needs the views and store from bindViews, and
        // listeners are attached only afterwards so that the setChecked calls made while filling
        // an existing expense do not fire the checkbox listeners.
        bindViews(ll);
        populateFields();
        setListeners();
        // A fixed width of 650 dp, converted to pixels for this device.
        int width = dpToPx(650, getActivity());
        dialog.setContentView(ll, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));

        return dialog;
    }

    private void bindViews(View v) {

        // getDimension returns pixels as a float; the cast truncates it.
        imageSize = (int) getResources().getDimension(R.dimen.expense_image_size);
        titleView = (TextView) v.findViewById(R.id.txt_budget_edit);
        categorySpinner = (Spinner) v.findViewById(R.id.bud_of_category_spin);
        dueDateView = (TextView) v.findViewById(R.id.bud_exp_duedate);
        paidDateView = (TextView) v.findViewById(R.id.bud_exp_paiddate);
        vendorSpinner = (Spinner) v.findViewById(R.id.bud_of_vendor_spin);
        paidBySpinner = (Spinner) v.findViewById(R.id.bud_of_paid_by_spin);
        amountField = (CurrencyEditText) v.findViewById(R.id.bud_of_amount);
        expenseNameField = (EditText) v.findViewById(R.id.bud_of_expense);
        paidCheckBox = (CheckBox) v.findViewById(R.id.chk_expense_ispaid);
        addPaidByButton = (Button) v.findViewById(R.id.bud_of_add_paid_by);
        addVendorButton = (Button) v.findViewById(R.id.bud_of_add_vendor);
        cancelButton = (Button) v.findViewById(R.id.btnCancel);
        saveButton = (Button) v.findViewById(R.id.btnSave);
        commentsField = (EditText) v.findViewById(R.id.bud_of_comments);
        image1View = (ImageView) v.findViewById(R.id.img1);
        image2View = (ImageView) v.findViewById(R.id.img2);
        depositCheckBox = (CheckBox) v.findViewById(R.id.chk_expense_isDepositPaid);
        depositField = (CurrencyEditText) v.findViewById(R.id.bud_expense_deposit);
        depositLayout = (LinearLayout) v.findViewById(R.id.bud_expense_deposit_layout);
        // The currency watcher and the decimal numeric keyboard apply to the amount only;
        // depositField's input type is set separately by setDepositEnabled.
        amountField.addTextChangedListener(new CurrencyTextWatcher());
        amountField.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Each dialog gets its own store, given the app's internal files directory path before any
        // store call.
        store = new BudgetDbProcess();
        store.setFilesDirPath(getActivity().getFilesDir().getAbsolutePath());

        // Both dates default to now, so a new expense shows today's date in both fields.
        dueDate = paidDate = System.currentTimeMillis();

        // One click listener serves both image views.
        ImageTypeClickListener imgAdd = new ImageTypeClickListener(this);
        image1View.setOnClickListener(imgAdd);
        image2View.setOnClickListener(imgAdd);
    }

    /**
     * The spinners are loaded before any selection is made, since the find*Index helpers search
     * the lists these calls fill.
     */
    private void populateFields() {
        loadCategories();
        loadVendors();
        loadPaidBy();
        Bundle bndl = getArguments();
        int id = bndl.getInt("expense_id");
        boolean chk_paid = false;
        int categoryId = bndl.getInt("category_id");
        BudgetExpenseBean bean;
        // expense_id -1 marks a new expense; any other id is looked up. If the store returns null,
        // the code falls through to the new-expense branch while still titled "Edit".
        if (id == -1) {
            titleView.setText("Add New");
            bean = null;
        } else {
            bean = store.getExpense(id);
            titleView.setText("Edit");
        }
        if (bean != null) {
            categorySpinner.setSelection(findCategoryIndex(bean.getCategory()));
            paidBySpinner.setSelection(findPaidByIndex(bean.getPaidBy()));
            vendorSpinner.setSelection(findVendorIndex(bean.getVendor()));
            expenseNameField.setText(bean.getExpense());
            expenseNameField.setSelection(expenseNameField.getText().length());
            amountField.setTextValue(bean.getAmount());


            // A stored date of 0 leaves the default of now in place; a nonzero paid date also
            // ticks the paid checkbox.
            if (bean.getDueDate() != 0) {
                dueDate = bean.getDueDate();
            }
            if (bean.getPaidDate() != 0) {
                paidCheckBox.setChecked(true);
                chk_paid = true;
                paidDate = bean.getPaidDate();
            }

            // A nonzero getPaidPercent both ticks the deposit box and fills the deposit field;
            // otherwise deposit input is disabled.
            if (bean.getPaidPercent() != 0) {
                depositCheckBox.setChecked(true);
                depositField.setTextValue(bean.getPaidPercent());
                setDepositEnabled(true);
            } else {
                setDepositEnabled(false);
            }
            // Pictures fill the first empty slot in order, so with three paths the third is
            // ignored; blank paths are skipped inside loadImage.
            String[] images = store.getExpensePictures(id);
            for (int i = 0; i < images.length; i++) {
                loadImage(images[i]);
            }
            commentsField.setText(bean.getNote());

        } else {
            Log.e("BudgetExpenseDialog", "Category index:" + (findCategoryIndexById(categoryId)));
            // findCategoryIndexById falls back to 0, so an unknown category id preselects the
            // first entry.
            categorySpinner.setSelection(findCategoryIndexById(categoryId));
            setDepositEnabled(false);
        }
        // The paid-date view is enabled only when the expense was already paid; both date views
        // then show the resolved dates.
        setPaidDateEnabled(chk_paid);
        updateDueDateText();
        updatePaidDateText();
    }

    final void updateDueDateText() {
        dueDateView.setText(DateUtils.formatMillis(dueDate, "dd-MMM-yyyy"));
    }

    final void updatePaidDateText() {
        paidDateView.setText(DateUtils.formatMillis(paidDate, "dd-MMM-yyyy"));
    }

    /**
     * Only the view's enabled state changes; paidDate itself is kept, and saveExpense clears it if
     * the paid box is unchecked.
     */
    void setPaidDateEnabled(boolean arg1) {
        paidDateView.setEnabled(arg1);
    }

    /**
     * TYPE_NULL stops the deposit field from taking typed input while disabled; enabling it
     * restores the decimal numeric keyboard.
     */
    void setDepositEnabled(boolean arg1) {

        depositLayout.setEnabled(arg1);
        if (arg1) {
            depositField.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            depositField.setRawInputType(InputType.TYPE_NULL);
        }
    }

    /**
     * Called last in onCreateDialog, after the fields are filled.
     */
    private void setListeners() {
        paidDateView.setOnClickListener(new PaidDateClickListener(this));
        dueDateView.setOnClickListener(new DueDateClickListener(this));
        paidCheckBox.setOnCheckedChangeListener(new DueFilterToggleListener(this));
        depositCheckBox.setOnCheckedChangeListener(new PaidFilterToggleListener(this));
        addPaidByButton.setOnClickListener(new PaidByClickListener(this));
        addVendorButton.setOnClickListener(new AddVendorClickListener(this));
        saveButton.setOnClickListener(new ActionClickListener(this));
        cancelButton.setOnClickListener(new DismissClickListener(this));
    }

    /**
     * "Remove" is offered only when the requested slot already holds a bitmap.
     * OptionSelectListener receives the slot number together with the chosen row.
     */
    void showImagePicker(int imageNo) {
        String[] options;
        String head;

        if (!((imageNo == 1 && image1Bitmap != null) ||
                (imageNo == 2 && image2Bitmap != null))) {
            options = new String[]{"Take Picture",
                    "Open Gallery"};
            head = "Add Image";
        } else {
            options = new String[]{"Take Picture",
                    "Open Gallery",
                    "Remove"};
            head = "Edit Image";
        }


        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                getActivity(), R.style.dialogTheme);
        builder.setTitle(head);

        builder.setAdapter(new StringArrayAdapter(getActivity(), android.R.layout.select_dialog_item, options), new OptionSelectListener(this, imageNo));

        builder.show();
    }

    /**
     * The URI is stored in a field before the camera starts, because the result for this request
     * is read from that file rather than from the returned intent.
     */
    void launchCamera(int requestCode) {
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraImageUri = Uri.fromFile(AppUtils.createImageFile());
        it.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        it.putExtra("orientation", "0");
        startActivityForResult(it, requestCode);
    }

    /**
     * EXTRA_LOCAL_ONLY asks the picker for images already on the device; the chosen URI comes back
     * in onActivityResult as intent data.
     */
    void launchGallery(int requestCode) {
        Intent it = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        it.putExtra("orientation", "0");
        it.setType("image/*");
        it.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

        startActivityForResult(it, requestCode);
    }

    /**
     * Decodes twice: the full bitmap is kept for saving, and a copy sampled to imageSize is shown.
     * The image goes into the first empty slot and is dropped when both slots are full.
     */
    private void loadImage(String path) {
        Bitmap bm = null;
        if (path != null && !path.trim().equals("")) {
            bm = AppUtils.decodeBitmapFile(path);
        }
        if (bm != null) {
            Bitmap thmb = BitmapUtils.decodeSampled(path, imageSize, imageSize);
            if (image1Bitmap == null) {
                Log.e("BudgetExpenseDialog", "Image 1 size:" + thmb.getWidth() + "," + thmb.getHeight());
                image1View.setImageBitmap(thmb);
                image1Bitmap = bm;
            } else if (image2Bitmap == null) {
                Log.e("BudgetExpenseDialog", "Image 2 size:" + thmb.getWidth() + "," + thmb.getHeight());
                image2View.setImageBitmap(thmb);
                image2Bitmap = bm;
            }
        }
    }

    /**
     * createScaledBitmap forces the thumbnail to a square of imageSize x imageSize without keeping
     * the aspect ratio, while the unscaled bitmap is kept for saving. Slots other than 1 or 2 are
     * ignored.
     */
    private void setImage(Bitmap b1, int imageNo) {
        if (b1 != null) {
            Bitmap thmb = Bitmap.createScaledBitmap(b1, imageSize, imageSize, true);
            switch (imageNo) {
                case 1:
                    image1Bitmap = b1;
                    image1View.setImageBitmap(thmb);
                    break;
                case 2:
                    image2Bitmap = b1;
                    image2View.setImageBitmap(thmb);
                    break;
            }
        }
    }

    /**
     * Restores the placeholder icon and nulls the bitmap, so saveExpense passes null for that
     * slot.
     */
    void clearImage(int imageNo) {
        switch (imageNo) {
            case 1:
                image1View.setImageResource(R.drawable.add_note_image_icon);
                image1Bitmap = null;
                break;
            case 2:
                image2View.setImageResource(R.drawable.add_note_image_icon);
                image2Bitmap = null;
                break;
        }
    }

    private void loadCategories() {

        categories = store.listCategoryOptions();

        categorySpinner.setAdapter(new ArrayAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item,
                android.R.id.text1, categories));
    }

    /**
     * A placeholder item with id -1 and an empty name is inserted at index 0. This makes "no
     * vendor" selectable, saves it as vendorId -1, and gives findVendorIndex its fallback.
     */
    final void loadVendors() {
        vendorList = store.listVendors();
        vendorList.add(0, new VendorItem(store, -1, ""));

        vendorSpinner.setAdapter(new ArrayAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item,
                android.R.id.text1, vendorList));
    }

    final void loadPaidBy() {

        paidByList = store.listPaidBy();

        paidBySpinner.setAdapter(new ArrayAdapter(getActivity(),
                android.R.layout.simple_spinner_dropdown_item,
                android.R.id.text1, paidByList));
    }


    /**
     * A linear, case-insensitive match on name that returns 0 when nothing matches. For example, a
     * stored "venue" selects an item named "Venue", and an unknown name selects the first item.
     * findVendorIndex and findPaidByIndex work the same way.
     */
    private int findCategoryIndex(String arg1) {

        for (int i = 0; i < categories.size(); i++) {
            if (((BudgetCategoryItem) categories.get(i)).categoryName
                    .equalsIgnoreCase(arg1)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Matches by id instead of name, with the same fallback of 0.
     */
    private int findCategoryIndexById(int arg1) {

        for (int i = 0; i < categories.size(); i++) {
            if (((BudgetCategoryItem) categories.get(i)).categoryId
                    == arg1) {
                return i;
            }
        }
        return 0;
    }

    private int findVendorIndex(String arg1) {
        for (int i = 0; i < vendorList.size(); i++) {

            if (((VendorItem) vendorList.get(i)).vendorName
                    .equalsIgnoreCase(arg1)) {
                return i;
            }
        }
        return 0;
    }

    private int findPaidByIndex(String arg1) {

        for (int i = 0; i < paidByList.size(); i++) {
            if (((PaidByItem) paidByList.get(i)).paidByName
                    .equalsIgnoreCase(arg1)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Checks run in order, and the first failure shows an alert and returns with the dialog still
     * open: empty name, then amount exactly 0, then no category, then a checked deposit of 0 or
     * less.
     */
    final void saveExpense() {

        String name = expenseNameField.getText().toString().trim();
        if (name.equals("")) {
            AppUtils.showAlertWithTitle(getActivity(), "",
                    "Please enter expense name.");
            return;
        }
        PaidByItem paidBy = (PaidByItem) paidBySpinner.getSelectedItem();
        int paidById = -1;
        if (paidBy != null) {
            paidById = paidBy.paidById;
        }
        // Only exactly zero is rejected by this check.
        float amount = amountField.getFloatValue();
        if (amount == 0) {
            AppUtils.showAlertWithTitle(getActivity(), "",
                    "Please add expense amount.");
            return;
        }
        BudgetCategoryItem category = (BudgetCategoryItem) categorySpinner.getSelectedItem();
        int catId = -1;
        if (category != null) {
            catId = category.categoryId;
        }
        if (catId == -1) {
            AppUtils.showAlertWithTitle(getActivity(), "",
                    "Please select expense category.");
            return;
        }
        // With the deposit box unchecked, 0 is saved whatever the field holds; for example, a
        // field showing 200 with the box off stores 0.
        float deposit = depositField.getFloatValue();
        if (depositCheckBox.isChecked() && deposit <= 0) {
            AppUtils.showAlertWithTitle(getActivity(), "",
                    "Please enter deposit amount greater than 0.");
            return;
        } else if (!depositCheckBox.isChecked()) {
            deposit = 0;
        }
        String comments = commentsField.getText().toString().trim();
        VendorItem vendor = (VendorItem) vendorSpinner.getSelectedItem();
        // With no selection, vendorId stays -1, the same id as the placeholder vendor.
        int vendorId = -1;
        if (vendor != null) {
            vendorId = vendor.vendorId;
        }

        Log.e("BudgetExpenseDialog", "selected vendor:" + (vendorSpinner.getSelectedItem().toString()) + " vendor id:" + vendorId);
        // An unchecked paid box stores paidDate 0, meaning unpaid, even if a date was picked
        // earlier.
        if (!paidCheckBox.isChecked()) {
            paidDate = 0;
        }
        // Same expense_id convention as populateFields: -1 inserts and any other id updates. The
        // id returned by the store is the one the callback receives.
        int id = getArguments().getInt("expense_id");
        int expenseId;
        if (id == -1) {
            // Both slots are always passed as a two-element array, even when one or both are null.
            expenseId = store.saveExpense
                    (-1, catId, name, amount, dueDate, paidDate, vendorId,
                            paidById, comments, new Bitmap[]{image1Bitmap, image2Bitmap}, deposit);

            if (listener != null)
                listener.expenseChanged(expenseId, ChangeType.ADDED);
        } else {
            expenseId = store.saveExpense
                    (id, catId, name, amount, dueDate, paidDate, vendorId,
                            paidById, comments, new Bitmap[]{image1Bitmap, image2Bitmap}, deposit);
            if (listener != null)
                listener.expenseChanged(expenseId, ChangeType.EDITED);
        }

        // The dialog is dismissed only after the save call and the notification.
        dismiss();
    }

}
