/*
 * Shows a dialog fragment that creates a note or edits an existing one. A note holds a subject,
 * comments, a date and time kept in one shared Calendar, and up to four image slots. The note id
 * in the arguments (-1 for a new note) decides whether loadNote fills the fields from NoteDatabase
 * and whether saveNote inserts or updates. Helper listener classes in the package read and change
 * the package-private views, calendar and selectedImageSlot directly. A tapped slot leads to
 * showImageOptions, which starts the camera or gallery, and onActivityResult then places the
 * decoded bitmap into that slot. On save the dialog closes first, then writes through NoteDatabase
 * and reports the id and change type to the static listener.
 */
package com.caltelix.weddingplanner.notebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.adapters.StringArrayAdapter;
import static com.caltelix.weddingplanner.common.AppUtils.dpToPx;
import com.caltelix.weddingplanner.beans.EventScheduleBean;
import com.caltelix.weddingplanner.util.AppUtils;
import com.caltelix.weddingplanner.util.BitmapUtils;
import com.caltelix.weddingplanner.util.ChangeType;
import com.caltelix.weddingplanner.util.DateUtils;

import java.util.Calendar;

public class AddNoteDialog extends DialogFragment {

    /**
     * Argument key for the note id; -1 marks a new note, and both loadNote and saveNote test for
     * it.
     */
    private static final String ARG_NOTE_ID = "note_id";
    /**
     * Keys for the pending image slot and camera output URI, kept across recreation so that a
     * result arriving after the fragment is rebuilt still lands in the right slot and is read from
     * the right file.
     */
    private static final String STATE_IMAGE_SLOT = "selected_image_slot";
    private static final String STATE_CAMERA_URI = "camera_image_uri";
    /**
     * Static, so every instance shares it; each newInstance call replaces it, and saveNote reports
     * to whichever listener was set last.
     */
    private static OnNoteSavedListener saveListener;

    private EditText subjectInput;
    private EditText commentsInput;
    /**
     * Package-private so the picker and attach listeners can update these labels.
     */
    TextView dateView;
    TextView timeView;
    TextView attachImageLabel;
    private Button cancelButton;
    private Button saveButton;

    /**
     * Four image slots; a slot counts as in use once it is visible, and both addImage and
     * AttachImageClickListener fill the first one that is still GONE.
     */
    ImageView imageView1;
    ImageView imageView2;
    ImageView imageView3;
    ImageView imageView4;

    /**
     * Full-size bitmaps saved with the note, parallel to the four views; null means the slot has
     * no image, and on save that slot's file is deleted.
     */
    private Bitmap bitmap1;
    private Bitmap bitmap2;
    private Bitmap bitmap3;
    private Bitmap bitmap4;
    /**
     * Square thumbnail size in pixels, read from the note_image_size dimension; images shown in
     * the views are scaled to it.
     */
    private int imageSize;
    private NoteDatabase noteDatabase;

    /**
     * Requested width and height passed to BitmapUtils.decodeSampled for camera and gallery
     * images.
     */
    private final int imageWidth = 700;
    private final int imageHeight = 600;

    /**
     * Holds the note's date and time. It starts at the current moment, loadNote overwrites it for
     * an existing note, and DateSetListener and TimeSetListener change it in place.
     */
    Calendar calendar;

    /**
     * The slot, 1 to 4, whose options were last opened, or -1 before any tap; onActivityResult
     * writes the picked image into it.
     */
    int selectedImageSlot;
    /**
     * File URI handed to the camera as EXTRA_OUTPUT and read back when request 101 returns.
     */
    private Uri cameraImageUri;

    /**
     * Builds a dialog for a new note, storing -1 as the id argument.
     */
    public static AddNoteDialog newInstance(OnNoteSavedListener listener){
        saveListener = listener;
        AddNoteDialog dialog = new AddNoteDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_NOTE_ID, -1);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Builds a dialog that edits the note with the given id; if no row has that id, loadNote
     * leaves the fields at their defaults and saveNote still takes the update path.
     */
    public static AddNoteDialog newInstance(int noteId, OnNoteSavedListener listener){
        saveListener = listener;
        AddNoteDialog dialog = new AddNoteDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_NOTE_ID, noteId);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * The public no-argument constructor lets the framework recreate the fragment; the note id is
     * then read from the arguments bundle that newInstance set.
     */
    public AddNoteDialog(){
        super();
        calendar = Calendar.getInstance();
        selectedImageSlot = -1;
        cameraImageUri = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending slot and camera URI so that a picker result delivered after
        // recreation still has its target.
        if (savedInstanceState != null) {
            selectedImageSlot = savedInstanceState.getInt(STATE_IMAGE_SLOT, -1);
            cameraImageUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_IMAGE_SLOT, selectedImageSlot);
        outState.putParcelable(STATE_CAMERA_URI, cameraImageUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that is not OK, such as a cancelled capture, leaves every slot unchanged.
        if (resultCode == Activity.RESULT_OK) {
            Bitmap originalBitmap = null;
            // 101: camera capture, 102: gallery pick
            if(requestCode == 101){
                // The camera wrote its picture to the file behind cameraImageUri, so the bitmap is
                // decoded from that path rather than from the returned intent.
                originalBitmap = BitmapUtils.decodeSampled( cameraImageUri.getPath(), imageWidth, imageHeight);
            }else if(requestCode == 102){
                // A gallery result without a data URI leaves originalBitmap null, and setImage
                // ignores null.
                if(data.getData() != null) {
                    String imagePath = AppUtils.getFilePathFromUri(data.getData(), getActivity().getContentResolver());
                    originalBitmap = BitmapUtils.decodeSampled( imagePath, imageWidth, imageHeight);
                }
            }
            // Puts the bitmap into the slot chosen before the picker opened; setImage ignores slot
            // values outside 1 to 4.
            setImage(originalBitmap, selectedImageSlot);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The title feature must be requested before content is set, and the views must be bound
        // before loadNote fills them and before the listeners are attached.
        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setCancelable(true);
        View view = getActivity().getLayoutInflater().inflate(R.layout.add_new_notebook, null);
        bindViews(view);
        loadNote();
        setListeners();

        // 700 dp converted to pixels sets the content width, while the height wraps the content.
        int width = dpToPx(700, getActivity());
        dialog.setContentView(view, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
        return dialog;
    }

    private void bindViews(View view){
        // Reads the thumbnail size, then looks up every view; the NoteDatabase gets the app files
        // directory as the root for note image files.
        imageSize = (int) getResources().getDimension(R.dimen.note_image_size);
        subjectInput = (EditText)view.findViewById(R.id.addNewNBSubject);
        commentsInput = (EditText)view.findViewById(R.id.AddNewNBComments);
        dateView = (TextView)view.findViewById(R.id.addNewNBDate);
        timeView = (TextView)view.findViewById(R.id.addNewNBTime);
        cancelButton = (Button)view.findViewById(R.id.btnCancel);
        saveButton = (Button)view.findViewById(R.id.btnSave);
        imageView1 = (ImageView)view.findViewById(R.id.img_note_1);
        imageView2 = (ImageView)view.findViewById(R.id.img_note_2);
        imageView3 = (ImageView)view.findViewById(R.id.img_note_3);
        imageView4 = (ImageView)view.findViewById(R.id.img_note_4);
        attachImageLabel = (TextView)view.findViewById(R.id.txtAttachImage);
        noteDatabase = new NoteDatabase(getActivity().getFilesDir().getAbsolutePath());

        //All images are hidden in default.
        imageView1.setVisibility(View.GONE);
        imageView2.setVisibility(View.GONE);
        imageView3.setVisibility(View.GONE);
        imageView4.setVisibility(View.GONE);
    }

    private void loadNote(){
        // With id -1 no lookup is done and the calendar keeps the current time, so a new note
        // defaults to now.
        int noteId = getArguments().getInt(ARG_NOTE_ID);
        EventScheduleBean note = null;
        if(noteId != -1){
            note = noteDatabase.getNote(noteId);
        }
        if(note != null){
            subjectInput.setText(note.getName());
            commentsInput.setText(note.getDescription());
            long time = note.getDate();
            calendar.setTimeInMillis(time);
            // Places the cursor at the end of the loaded subject.
            subjectInput.setSelection(subjectInput.getText().length());
            // Always four entries, including null or empty ones, which addImage skips; saved
            // images fill the first slots in order, so images stored in slots 1 and 3 reload into
            // slots 1 and 2.
            String[] imagePaths = noteDatabase.getImagePaths(note.getId());
            for(int i=0; i<imagePaths.length; i++){
                addImage(imagePaths[i]);
            }
        }
        dateView.setText(DateUtils.formatMillis(calendar.getTimeInMillis(), "dd-MMM-yyyy"));
        timeView.setText(DateUtils.formatMillis(calendar.getTimeInMillis(), "hh:mm aaa"));
        // Keeps at least one slot visible so there is always a place to tap to add an image; for a
        // note with saved images, slot 1 is already visible.
        if(imageView1.getVisibility() == View.GONE){
            imageView1.setVisibility(View.VISIBLE);
        }
    }

    private void setListeners(){
        dateView.setOnClickListener(new DatePickerClickListener(this));
        timeView.setOnClickListener(new TimePickerClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        saveButton.setOnClickListener(new SaveClickListener(this));
        attachImageLabel.setOnClickListener(new AttachImageClickListener(this));

        imageView1.setOnClickListener(imageClickListener);
        imageView2.setOnClickListener(imageClickListener);
        imageView3.setOnClickListener(imageClickListener);
        imageView4.setOnClickListener(imageClickListener);
    }

    /**
     * One listener is shared by all four image views and tells them apart by view id.
     */
    private View.OnClickListener imageClickListener = new ImageSlotClickListener(this);

    DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);

    /**
     * Fades a newly shown slot from transparent to opaque over 300 ms.
     */
    void fadeIn(View view){
        AlphaAnimation fadeAnim = new AlphaAnimation(0, 1);
        fadeAnim.setDuration(300);
        view.startAnimation(fadeAnim);
    }

    TimePickerDialog.OnTimeSetListener timeSetListener = new TimeSetListener(this);

    void showImageOptions(int index){
        String[] items;
        String title;
        // True only when the tapped slot already holds a bitmap; only then is Remove offered, as
        // the third item, which ImageOptionClickListener handles as which == 2.
        boolean isImageAttached = (index == 1 && bitmap1 != null) ||
                (index == 2 && bitmap2 != null) ||
                (index == 3 && bitmap3 != null) ||
                (index == 4 && bitmap4 != null);
        if(!isImageAttached){
            items = new String[]{ "Take Picture",
                    "Open Gallery"};
            title = "Add Image";
        }else{
            items =new String[]{ "Take Picture",
                    "Open Gallery",
                    "Remove"};
            title = "Edit Image";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialogTheme);
        builder.setTitle(title);
        // Item positions map to actions in ImageOptionClickListener: 0 takes a picture, 1 opens
        // the gallery, 2 removes the image.
        builder.setAdapter( new StringArrayAdapter(getActivity(), android.R.layout.select_dialog_item, items),
                new ImageOptionClickListener(this, index));
        builder.show();
    }

    void takePicture(int requestCode){
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The URI is kept in a field, and saved in instance state, because the image is later read
        // from this file and not from the result intent.
        cameraImageUri = Uri.fromFile(AppUtils.createImageFile());
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        takePictureIntent.putExtra("orientation", "0");
        startActivityForResult(takePictureIntent, requestCode);
    }

    final void pickFromGallery(int requestCode){
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.putExtra("orientation", "0");
        intent.setType("image/*");
        // Limits the pick to images already held on the device.
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        startActivityForResult(intent, requestCode);
    }

    final void saveNote(){
        String subject = subjectInput.getText().toString().trim();
        // A blank or whitespace-only subject shows an alert and keeps the dialog open; nothing is
        // saved.
        if(subject.equals("")) {
            AppUtils.showAlertWithTitle(getActivity(), "", "Please add subject.");
        }else{
            long date = calendar.getTimeInMillis();
            String comments = commentsInput.getText().toString().trim();
            int noteId = getArguments().getInt(ARG_NOTE_ID);
            // The bean's id is -1 because the id to write comes from the arguments and is passed
            // to saveNote separately.
            EventScheduleBean newNote = new EventScheduleBean(-1, subject, date, comments);
            // Slots 1 to 4 become array indexes 0 to 3, which NoteDatabase uses as file suffixes
            // and maps to columns picture_1 to picture_4.
            Bitmap[] bitmaps = new Bitmap[]{bitmap1, bitmap2, bitmap3, bitmap4};
            // The dialog is dismissed before the write, so the listener runs after the dialog is
            // gone.
            dismiss();
            if (noteId == -1) {
                // On insert, the new row id becomes the note id passed to the listener; a failed
                // insert reports -1.
                noteId = noteDatabase.saveNote(-1, newNote, bitmaps);
                if (saveListener != null)
                    saveListener.onNoteSaved(noteId, ChangeType.ADDED);
            } else {
                noteId = noteDatabase.saveNote(noteId, newNote, bitmaps);
                if (saveListener != null)
                    saveListener.onNoteSaved(noteId, ChangeType.EDITED);
            }
        }
    }

    private void addImage(String path){
        Bitmap originalBitmap = null;
        // Empty or blank paths, as stored for empty slots, are skipped before any decoding.
        if(path != null && !path.trim().equals("")) {
            originalBitmap = AppUtils.decodeBitmapFile(path);
        }
        if (originalBitmap != null) {
            // The full-size decode is kept for saving, while this separate sampled decode at
            // imageSize feeds the thumbnail.
            Bitmap resizedBitmap = BitmapUtils.decodeSampled(path, imageSize, imageSize);
            // Fills the first hidden slot; using slot 4 also hides the attach label, and when all
            // four slots are visible the image is not placed.
            if (imageView1.getVisibility() == View.GONE) {
                imageView1.setImageBitmap(resizedBitmap);
                imageView1.setVisibility(View.VISIBLE);
                bitmap1 = originalBitmap;
            } else if (imageView2.getVisibility() == View.GONE) {
                imageView2.setImageBitmap(resizedBitmap);
                imageView2.setVisibility(View.VISIBLE);
                bitmap2 = originalBitmap;
            } else if(imageView3.getVisibility() == View.GONE){
                imageView3.setImageBitmap(resizedBitmap);
                imageView3.setVisibility(View.VISIBLE);
                bitmap3 = originalBitmap;
            } else if (imageView4.getVisibility() == View.GONE) {
                imageView4.setImageBitmap(resizedBitmap);
                imageView4.setVisibility(View.VISIBLE);
                bitmap4 = originalBitmap;
                attachImageLabel.setVisibility(View.GONE);
            }
        }
    }

    private void setImage(Bitmap capturedImage, int imageIndex) {
        if (capturedImage != null) {
            // The display copy is scaled to an imageSize square without keeping the aspect ratio;
            // the unscaled bitmap is kept for saving.
            Bitmap scaledToDisplay = Bitmap.createScaledBitmap(capturedImage, imageSize, imageSize, true);
            switch (imageIndex) {
                case 1:
                    bitmap1 = capturedImage;
                    imageView1.setImageBitmap(scaledToDisplay);
                    break;
                case 2:
                    bitmap2 = capturedImage;
                    imageView2.setImageBitmap(scaledToDisplay);
                    break;
                case 3:
                    bitmap3 = capturedImage;
                    imageView3.setImageBitmap(scaledToDisplay);
                    break;
                case 4:
                    bitmap4 = capturedImage;
                    imageView4.setImageBitmap(scaledToDisplay);
                    break;
            }
        }
    }

    /**
     * Restores the placeholder icon and clears the bitmap but leaves the slot visible so it can be
     * filled again; the null bitmap makes the next save delete that slot's file.
     */
    final void removeImage(int index){
        switch (index){
            case 1:
                imageView1.setImageResource(R.drawable.add_note_image_icon);
                bitmap1 = null;
                break;
            case 2:
                imageView2.setImageResource(R.drawable.add_note_image_icon);
                bitmap2 = null;
                break;
            case 3:
                imageView3.setImageResource(R.drawable.add_note_image_icon);
                bitmap3 = null;
                break;
            case 4:
                imageView4.setImageResource(R.drawable.add_note_image_icon);
                bitmap4 = null;
                break;
        }
    }


}
