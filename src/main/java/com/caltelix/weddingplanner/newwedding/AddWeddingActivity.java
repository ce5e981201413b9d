/*
 * Collects the bride and groom names, their photos, the venue and the wedding date and time, then
 * stores them in WeddingInfoPrefs, the couple repository and the event store. Photos go from the
 * camera or gallery into the crop screen and come back through onActivityResult as a file path.
 * Each photo is drawn into a frame with an Edit strip and tilted a few degrees for display. Small
 * listener classes in the package call back into this activity's package-visible fields and
 * methods, sharing weddingCalendar, weddingDateMillis, imageDialog and the display bitmaps. When
 * the caller is not the main screen, the activity runs standalone: it calls
 * AppInitializer.initialize itself, closes the shared database on back, and opens the main screen
 * after saving.
 */
package com.caltelix.weddingplanner.newwedding;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.droid4you.util.cropimage.CropImage;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.adapters.StringArrayAdapter;
import com.caltelix.weddingplanner.db.AppInitializer;
import com.caltelix.weddingplanner.home.MainScreenActivity;
import com.caltelix.weddingplanner.prefs.UserPrefs;
import com.caltelix.weddingplanner.prefs.WeddingInfoPrefs;
import com.caltelix.weddingplanner.subscription.OnSubscribeResultListener;
import com.caltelix.weddingplanner.subscription.SubscribeDialog;
import com.caltelix.weddingplanner.util.AppUtils;
import com.caltelix.weddingplanner.util.ContactRepository;
import com.caltelix.weddingplanner.util.DateUtils;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class AddWeddingActivity extends Activity {

    // request codes for picking a photo and for cropping it
    static final int REQUEST_BRIDE_CAMERA = 23;
    static final int REQUEST_BRIDE_GALLERY = 24;
    static final int REQUEST_GROOM_CAMERA = 25;
    static final int REQUEST_GROOM_GALLERY = 26;
    /**
     * The crop codes are the only ones that reach the default branch of onActivityResult, which
     * uses them to tell bride from groom.
     */
    static final int CROP_BRIDE_IMAGE = 27;
    static final int CROP_GROOM_IMAGE = 28;

    private EditText brideNameInput;
    private EditText groomNameInput;
    private TextView weddingDateView;
    private EditText venueInput;

    private ImageView groomImageView;
    private ImageView brideImageView;

    /**
     * File the camera writes into and the crop screen reads from; it is set by createTempPhotoUri
     * or from a gallery pick.
     */
    private Uri photoUri;
    /**
     * Full cropped photos, null when no image is chosen; validateAndSave writes them to the cache,
     * and a non-null one makes showImageOptionsDialog offer Remove.
     */
    private Bitmap brideBitmap;
    private Bitmap groomBitmap;
    /**
     * Zero means no date has been picked yet; validateAndSave rejects that, and the date and time
     * listeners set it from weddingCalendar.
     */
    long weddingDateMillis = 0;


    /**
     * Last options dialog shown; the touch listeners ignore touches while it is showing, so a
     * second touch does not open another one.
     */
    AlertDialog imageDialog = null;

    private WeddingContactSaver weddingRepository;

    Calendar weddingCalendar;
    /**
     * Unrotated framed bitmaps last handed to createScaledPhoto, used by the touch listeners for
     * bounds and pixel-alpha hit testing.
     */
    Bitmap brideDisplayBitmap;
    Bitmap groomDisplayBitmap;

    /**
     * True when not started for result by the main screen; set in setupActionBar.
     */
    private boolean standaloneMode = false;
    /**
     * Dirty flag, set by a new crop result, by a cleared image, and by confirmExit when the names
     * or date differ from the saved ones; it decides whether leaving asks to save.
     */
    private boolean imageChanged = false;


    /**
     * Each listener holds this activity, so they are built at field initialization with this.
     */
    private View.OnClickListener actionClickListener = new ActionBarClickListener(this);
    private OnSubscribeResultListener registerCallback = new WeddingRegisterCallback(this);
    DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);
    TimePickerDialog.OnTimeSetListener timeSetListener = new TimeSetListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the temp photo Uri if the activity was recreated while the camera or crop
        // screen was in front; without it, launchCrop would call getPath on a null photoUri.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        setContentView(R.layout.new_wedding_n);
        // bindViews must run before setupImageListeners and loadSavedWedding, which use the views,
        // and initCalendar must run before loadSavedWedding sets the saved time on the calendar.
        bindViews();
        initCalendar();

        setupImageListeners();
        loadSavedWedding();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

    @Override
    public void onBackPressed() {
        if (standaloneMode) {
            // In standalone mode setupActionBar called AppInitializer.initialize, so the shared
            // database is closed here when backing out.
            AppInitializer.closeSharedDatabase();
        }

        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        //if the response request is okay
        if (resultCode == RESULT_OK) {
            // Camera results carry no needed data because the photo is already at photoUri, so
            // they go straight to crop with call-type 0. Gallery picks are first resolved to a
            // file path and cropped with call-type 1.
            switch (requestCode) {
                case REQUEST_GROOM_CAMERA:
                    launchCrop(CROP_GROOM_IMAGE, 0);
                    break;
                case REQUEST_GROOM_GALLERY:
                    if (data != null && data.getData() != null) {
                        String path = AppUtils.getFilePathFromUri(data.getData(), getContentResolver());
                        photoUri = Uri.fromFile(new File(path));
                        launchCrop(CROP_GROOM_IMAGE, 1);
                    } else {
                        Toast.makeText(this, "Gallery image uri is null", Toast.LENGTH_LONG).show();
                    }
                    break;

                case REQUEST_BRIDE_CAMERA:
                    launchCrop(CROP_BRIDE_IMAGE, 0);
                    break;

                case REQUEST_BRIDE_GALLERY:
                    if (data != null && data.getData() != null) {
                        String path = AppUtils.getFilePathFromUri(data.getData(), getContentResolver());
                        photoUri = Uri.fromFile(new File(path));
                        launchCrop(CROP_BRIDE_IMAGE, 1);
                    } else {
                        Toast.makeText(this, "Gallery image uri is null", Toast.LENGTH_LONG).show();
                    }
                    break;

                default:
                    Log.e("AddWeddingActivity", "Uri:" + (data != null ? data.getAction() : null));
                    if (data != null && data.getExtras() != null) {
                        // The crop screen's output file path is read from the intent's action
                        // string, parsed as a Uri to get the path.
                        String path = Uri.parse(data.getAction()).getPath();

                        if (requestCode == CROP_GROOM_IMAGE) {
                            groomBitmap = AppUtils.decodeBitmapFile(path);
                            // The groom image is tilted +6 degrees and the bride image -6, the
                            // same angles used by loadSavedWedding and the placeholders.
                            groomImageView.setImageDrawable(createScaledPhoto(6, createEditOverlay(groomBitmap), false));
                        } else if (requestCode == CROP_BRIDE_IMAGE) {
                            brideBitmap = AppUtils.decodeBitmapFile(path);
                            brideImageView.setImageDrawable(createScaledPhoto(-6, createEditOverlay(brideBitmap), true));
                        }
                        // Marks a change so confirmExit asks before discarding.
                        imageChanged = true;
                    } else {
                        Toast.makeText(this, "Image returns with null data", Toast.LENGTH_LONG).show();
                    }
                    break;
            }


        }
    }


    /**
     * this method is overridden only to hide keyboard
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed; a null view makes
        // hideKeyboard use the decor view's window token.
        hideKeyboard(null);
        return super.onTouchEvent(event);
    }

    private void bindViews() {
        brideNameInput = (EditText) findViewById(R.id.editBrideName);
        groomNameInput = (EditText) findViewById(R.id.editGroomName);
        weddingDateView = (TextView) findViewById(R.id.txtWeddingDate);
        brideImageView = (ImageView) findViewById(R.id.imgBride);
        groomImageView = (ImageView) findViewById(R.id.imgGroom);
        venueInput = (EditText) findViewById(R.id.editVenue);

        weddingRepository = new WeddingContactSaver();
        // Runs inside onCreate, so the standalone decision is made before the saved wedding is
        // loaded.
        setupActionBar();
    }


    private void initCalendar() {
        weddingCalendar = Calendar.getInstance();
    }


    private void setupImageListeners() {
        // Touch listeners, not click listeners, are used so the touch position can be tested
        // against the image's pixels.
        groomImageView.setOnTouchListener(new GroomImageTouchListener(this));

        brideImageView.setOnTouchListener(new BrideImageTouchListener(this));

        weddingDateView.setOnClickListener(new DateClickListener(this));
    }

    private void setupActionBar() {
        getActionBar().show();
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getActionBar().setCustomView(R.layout.action_bar_new_wedding);

        View customView = getActionBar().getCustomView();
        View homeButton = customView.findViewById(R.id.ab_newWed_home);
        homeButton.setOnClickListener(actionClickListener);
        customView.findViewById(R.id.ab_newWed_continue).setOnClickListener(actionClickListener);

        // With no main-screen caller the home button is hidden, and AppInitializer.initialize runs
        // here instead.
        if (!isLaunchedFromMain()) {
            homeButton.setVisibility(View.GONE);
            AppInitializer.initialize(this);
            standaloneMode = true;
        }
    }

    final void onContinueClicked() {
        // The wedding is already persisted when validateAndSave returns true; subscription is
        // offered only afterwards.
        if (validateAndSave()) {
            UserPrefs userPrefs = new UserPrefs(this);
            if (!userPrefs.isSubscribed()) {
                String bName = brideNameInput.getText().toString().trim();
                // Splits on single spaces: the first part becomes the first name and the last part
                // the last name, so "A B C" gives "A" and "C". A single word leaves the last name
                // empty.
                String[] splitName = bName.split(" ");
                String firstName = splitName[0];
                String lastName = "";

                if (splitName.length > 1) {
                    lastName = splitName[splitName.length - 1];
                }

                // The dialog's outcome reaches WeddingRegisterCallback, which then calls
                // returnResult.
                SubscribeDialog
                        .newInstance(firstName, lastName, weddingDateMillis, registerCallback)
                        .show(getFragmentManager(), "register_dialog");
            } else {
                returnResult();
            }
        }
    }

    final void returnResult() {
        // The result is set before finish so a caller waiting for it sees RESULT_OK.
        setResult(RESULT_OK);
        finish();
        // Standalone runs open the main screen explicitly, since no main-screen caller is waiting
        // for the result.
        if (!isLaunchedFromMain()) {

            Intent intent = new Intent(this, MainScreenActivity.class);
            startActivity(intent);
        }
    }

    private boolean isLaunchedFromMain() {
        // getCallingActivity is non-null only when this activity was started with
        // startActivityForResult, so a plain startActivity launch counts as standalone.
        return getCallingActivity() != null && getCallingActivity().getClassName().equals(MainScreenActivity.class.getName());
    }

    final void updateDateText() {
        // Shows the month name, two-digit day and year, then on a second line "at" with the
        // 12-hour time and AM/PM marker.
        weddingDateView.setText(DateUtils.formatCalendar(weddingCalendar, "MMMM dd, yyyy") + " \nat " + DateUtils.formatCalendar(weddingCalendar, "hh:mm aaa"));
    }


    final void showImageOptionsDialog(final int imageType) {
        // Image type 0 is the bride and 1 is the groom; the dialog is in edit mode only when that
        // person already has a photo.
        boolean isEditMode = (imageType == 0 && brideBitmap != null) || (imageType == 1 && groomBitmap != null);

        String libraryString = "Open Gallery";
        String removeString = "Remove";
        String cameraString = "Take Picture";
        String[] options;
        // Positions are fixed: 0 is take picture, 1 is gallery, and 2 is remove only in edit mode;
        // these are the indexes the choice listener receives.
        if (isEditMode) {
            options = new String[3];
            options[2] = removeString;
        } else {
            options = new String[2];
        }
        options[0] = cameraString;
        options[1] = libraryString;
        Builder builder = new Builder(this, R.style.dialogTheme);
        // Example title: an existing groom photo with name X gives "Edit X's image", while an
        // empty name falls back to the generic bride or groom label.
        String title = isEditMode ? "Edit " : "Add ";
        if (imageType == 0) {
            String name = brideNameInput.getText().toString().trim();
            if (name.equals("")) {
                title += " Bride Image";
            } else {
                title += truncateName(name) + "'s image";
            }
        } else if (imageType == 1) {
            String name = groomNameInput.getText().toString().trim();
            if (name.equals("")) {
                title += " Groom Image";
            } else {
                title += truncateName(name) + "'s image";
            }
        }

        builder.setTitle(title);
        ArrayAdapter<String> adapter = new StringArrayAdapter(this,
                android.R.layout.select_dialog_item, options);

        builder.setAdapter(adapter, new AddWeddingChoiceListener(this, imageType));

        // Kept in a field so the touch listeners can check whether it is showing.
        imageDialog = builder.create();
        imageDialog.show();
    }

    String truncateName(String name) {
        // Names over 15 characters keep their first 14 plus an ellipsis, so a 20-character name
        // becomes 17 characters; a name of exactly 15 is kept whole.
        if (name.length() > 15) {
            return name.substring(0, 14) + "...";
        } else {
            return name;
        }
    }

    /**
     * Dropping the bitmap makes validateAndSave delete the cached file and save an empty path; the
     * placeholder is drawn in its place.
     */
    final void clearImage(int imageType) {
        if (imageType == 1) {
            groomBitmap = null;
            setDefaultGroomImage();
        } else if (imageType == 0) {
            brideBitmap = null;
            setDefaultBrideImage();
        }

        imageChanged = true;
    }

    final void launchCamera(int requesCode) {
        // A fresh file Uri is made first so the camera writes to it and the crop step, reached
        // through onActivityResult, reads from it.
        createTempPhotoUri();
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        cameraIntent.putExtra("orientation", "0");
        startActivityForResult(cameraIntent, requesCode);
    }

    final void launchGallery(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        intent.putExtra("orientation", "0");
        intent.putExtra("android.intent.extra.LOCAL_ONLY", true);
        startActivityForResult(intent, requestCode);
    }

    /**
     * inputMethod is passed as call-type: 0 for camera photos and 1 for gallery picks, as
     * onActivityResult calls it. The crop is square, and its output size matches the person image
     * dimensions.
     */
    private void launchCrop(int requestCode, int inputMethod) {
        Intent intent = new Intent(this, CropImage.class);
        intent.putExtra("image-path", photoUri.getPath());
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("call-type", inputMethod);
        intent.putExtra("outputX", (int) getResources().getDimension(R.dimen.newPersonImageWidth));
        intent.putExtra("outputY", (int) getResources().getDimension(R.dimen.newPersonImageHeight));
        startActivityForResult(intent, requestCode);
    }

    private void createTempPhotoUri() {
        // The directory lives under the app's external cache; the millisecond timestamp in the
        // name puts each capture in a new file.
        File dir = new File(getExternalCacheDir(), "temp_photos");

        if (!dir.exists()) {
            dir.mkdirs();
        }


        photoUri = Uri.fromFile(new File(dir, "wp_contact" + String.valueOf(System.currentTimeMillis()) + ".jpg"));


    }

    final void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view falls back to the decor view's token, for callers that have no specific
        // field at hand.
        if (view == null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    final boolean validateAndSave() {
        String brideName = brideNameInput.getText().toString().trim();

        // Bride and groom names are checked first and stop the save with an alert before any file
        // is written.
        if (brideName.equals("")) {
            showAlert("Alert", "Bride name should not be empty.");
            return false;
        }

        String groomName = groomNameInput.getText().toString().trim();
        if (groomName.equals("")) {
            showAlert("", "Groom name should not be empty.");
            return false;
        }

        String venue = venueInput.getText().toString().trim();

        // Stays empty when there is no bride photo or the write fails, and that empty path is what
        // gets saved.
        String brideImagePath = "";

        File brideFile = new File(getCacheDir(), "bride.png");
        // A PNG at quality 100 is written to the internal cache as bride.png, replacing any
        // earlier one; with no photo the old file is deleted, so a removed image does not remain.
        if (brideBitmap != null) {

            FileOutputStream fos = null;

            try {
                fos = new FileOutputStream(brideFile);
                brideBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                brideImagePath = brideFile.getAbsolutePath();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (brideFile.exists()) {
                brideFile.delete();
            }
        }


        String groomImagePath = "";
        File groomFile = new File(getCacheDir(), "groom.png");
        if (groomBitmap != null) {

            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(groomFile);
                groomBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                groomImagePath = groomFile.getAbsolutePath();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (groomFile.exists()) {
                groomFile.delete();
            }
        }

        // The date is checked only after the image files are handled, so a missing date still
        // leaves the cache files updated.
        if (weddingDateMillis == 0) {
            showAlert("", "Please set the wedding date.");
            return false;
        }


        // Every field is written and the wedding flag is set; loadSavedWedding reads that flag to
        // refill the form next time.
        WeddingInfoPrefs prefs = new WeddingInfoPrefs(this);

        prefs.setBrideName(brideName);
        prefs.setGroomName(groomName);
        prefs.setWeddingDate(weddingDateMillis);
        prefs.setBrideImage(brideImagePath);
        prefs.setGroomImage(groomImagePath);
        prefs.setWedding(true);
        prefs.setVenue(venue);

        // Called before the repository writes; when the activity is launched from the main screen,
        // setupActionBar has not called it.
        AppInitializer.initialize(this);

        weddingRepository.saveCouple(brideName, groomName, brideImagePath, groomImagePath);

        // The wedding event stores the date as the decimal string of its epoch milliseconds, along
        // with the venue.
        ContactRepository.saveEvent("Wedding", String.valueOf(weddingDateMillis), venue);
        return true;

    }


    private void showAlert(String title, String message) {
        Builder builder = new Builder(this, R.style.dialogTheme);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DismissDialogListener(this));
        builder.show();
    }

    private void loadSavedWedding() {
        WeddingInfoPrefs prefs = new WeddingInfoPrefs(this);
        // Only a previously saved wedding refills the form; otherwise both placeholders are drawn,
        // which also sets the display bitmaps the touch listeners read.
        if (prefs.isWedding()) {
            brideNameInput.setText(prefs.getBrideName());
            groomNameInput.setText(prefs.getGroomName());
            weddingCalendar.setTimeInMillis(prefs.getWeddingDate());
            venueInput.setText(prefs.getVenue());
            // weddingDateMillis is taken back from the calendar, so it equals the saved date that
            // confirmExit compares against.
            weddingDateMillis = weddingCalendar.getTimeInMillis();
            // When decoding yields null, the placeholder is drawn instead of a framed photo.
            brideBitmap = AppUtils.decodeBitmapFile(prefs.getBrideImage());
            if (brideBitmap != null) {
                brideImageView.setImageDrawable(createScaledPhoto(-6, createEditOverlay(brideBitmap), true));
            } else {
                setDefaultBrideImage();
            }
            groomBitmap = AppUtils.decodeBitmapFile(prefs.getGroomImage());
            if (groomBitmap != null) {
                groomImageView.setImageDrawable(createScaledPhoto(6, createEditOverlay(groomBitmap), false));
            } else {
                setDefaultGroomImage();
            }

            // Puts the cursor at the end of each restored name.
            brideNameInput.setSelection(brideNameInput.getText().length());
            groomNameInput.setSelection(groomNameInput.getText().length());

            updateDateText();
        } else {
            setDefaultBrideImage();
            setDefaultGroomImage();
        }
    }

    private void setDefaultGroomImage() {
        // Placeholders use the same +6 and -6 degree tilts as real photos.
        groomImageView.setImageDrawable(createScaledPhoto(6, createPlaceholderImage(true, false), false));
    }

    private void setDefaultBrideImage() {
        brideImageView.setImageDrawable(createScaledPhoto(-6, createPlaceholderImage(true, true), true));
    }

    private BitmapDrawable createScaledPhoto(int rotateAngle, Bitmap image, boolean isBride) {
        //height and width of the person image
        int width = (int) getResources().getDimension(R.dimen.newPersonImageWidth);
        int height = (int) getResources().getDimension(R.dimen.newPersonImageHeight);

        //scale of the image we want to create
        float newWidth = width; //set new width
        float newHeight = height; //set new height


        //calculate scale of the height and width
        float scaleWidth = newWidth / width;
        float scaleHeight = newHeight / height;


        // The unrotated input is kept for hit testing, while the drawable shown is the rotated
        // copy, whose bounds can be larger.
        if (isBride) {
            brideDisplayBitmap = image;
        } else {
            groomDisplayBitmap = image;
        }


        // The new size equals the dimension size, so both scale factors are 1 and the matrix only
        // rotates.
        Matrix matrix = new Matrix();
        //resize the bit map
        matrix.postScale(scaleWidth, scaleHeight);

        //rotate the Bitmap
        matrix.postRotate(rotateAngle);

        //recreate the new Bitmap
        matrix.set(matrix);
        // The source region is the full person-image size, matching the bitmaps from
        // createEditOverlay and createPlaceholderImage; filtering smooths the rotated edges.
        Bitmap resizedBitmap = Bitmap.createBitmap(image, 0, 0, (int) newWidth, (int) newHeight, matrix, true);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), resizedBitmap);

        return bitmapDrawable;

    }

    private Bitmap createEditOverlay(Bitmap bitmapImage) {
        // The canvas is the person-image size. The frame fills it, the photo is scaled into the
        // frame minus the newWedding paddings, and a translucent strip with "Edit" covers the
        // bottom of the photo area.
        Bitmap result = Bitmap.createBitmap((int) getResources().getDimension(R.dimen.newPersonImageWidth), (int) getResources().getDimension(R.dimen.newPersonImageHeight), Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Bitmap frameImage = BitmapFactory.decodeResource(getResources(), R.drawable.image_frame);
        Rect dst = new Rect();
        Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(frameImage, null, canvas.getClipBounds(), pt);

        dst = new Rect();
        // The clip bounds span the whole canvas and are then inset by the four paddings.
        dst = canvas.getClipBounds();

        int pL = (int) getResources().getDimension(R.dimen.newWeddingPL);
        int pT = (int) getResources().getDimension(R.dimen.newWeddingPT);
        int pB = (int) getResources().getDimension(R.dimen.newWeddingPB);
        int pR = (int) getResources().getDimension(R.dimen.newWeddingPR);

        dst.left += pL;
        dst.top += pT;
        dst.bottom -= pB;
        dst.right -= pR;


        Bitmap resizedImage = Bitmap.createBitmap(bitmapImage, 0, 0, bitmapImage.getWidth(), bitmapImage.getHeight());

        // A null source rect scales the whole photo into dst, whatever its original size.
        canvas.drawBitmap(resizedImage, null, dst, pt);

        // The strip reuses dst, with its top raised textScreenSize above the photo area's bottom
        // edge.
        dst.top = dst.bottom - (int) getResources().getDimension(R.dimen.textScreenSize);
        pt = new Paint(Paint.ANTI_ALIAS_FLAG);

        pt.setColor(Color.parseColor("#77000000"));
        canvas.drawRect(dst, pt);

        pt.setColor(Color.parseColor("#E1E1E1"));
        pt.setTextSize(20);
        String text = "Edit";
        // The label is placed by fixed offsets from the strip's center rather than by measuring
        // the text.
        float tx = dst.exactCenterX() - 25;
        float ty = dst.exactCenterY() + 7;
        canvas.drawText(text, tx, ty, pt);
        return result;
    }

    private Bitmap createPlaceholderImage(boolean withText, boolean isBride) {

        String prefix = isBride ? "Bride" : "Groom";
        // Uses the same canvas size and frame as the edit overlay, but with the AddImage paddings
        // and a plus icon in place of a photo.
        Bitmap result = Bitmap.createBitmap((int) getResources().getDimension(R.dimen.newPersonImageWidth), (int) getResources().getDimension(R.dimen.newPersonImageHeight), Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        Bitmap frameImage = BitmapFactory.decodeResource(getResources(), R.drawable.image_frame);
        Bitmap plusImage = BitmapFactory.decodeResource(getResources(), R.drawable.add_image_icon);


        Rect dst = new Rect();
        Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(frameImage, null, canvas.getClipBounds(), pt);

        dst = new Rect();
        dst = canvas.getClipBounds();


        int pL = (int) getResources().getDimension(R.dimen.AddImagePL);
        int pT = (int) getResources().getDimension(R.dimen.AddImagePT);
        int pB = (int) getResources().getDimension(R.dimen.AddImagePB);
        int pR = (int) getResources().getDimension(R.dimen.AddImagePR);

        dst.left += pL;
        dst.right -= pR;
        dst.top += pT;
        dst.bottom -= pB;

        plusImage = Bitmap.createBitmap(plusImage, 0, 0, plusImage.getWidth(), plusImage.getHeight());

        // The plus icon is drawn into the padded area, shrunk further by the plus_image margins.
        Rect src = new Rect(dst.left + (int) getResources().getDimension(R.dimen.plus_image_left), dst.top + (int) getResources().getDimension(R.dimen.plus_image_top), dst.right - (int) getResources().getDimension(R.dimen.plus_image_right), dst.bottom - (int) getResources().getDimension(R.dimen.plus_image_bottom));
        canvas.drawBitmap(plusImage, null, src, pt);


        if (withText) {
            src = new Rect();
            // src becomes the same Rect object as dst, so raising its top also changes dst; dst is
            // not used after this.
            src = dst;
            src.top = src.bottom - (int) getResources().getDimension(R.dimen.text_top_padding);
            pt = new Paint(Paint.ANTI_ALIAS_FLAG);
            pt.setStyle(Style.STROKE);
            pt.setColor(Color.parseColor("#404040"));
            pt.setTextSize(getResources().getDimension(R.dimen.text_size_18));
            String text = "Tap to add " + prefix + " image";
            float len = pt.measureText(text);
            // The measured text width centers the label horizontally, and the baseline sits at the
            // strip's vertical center.
            float tx = src.exactCenterX() - (len / 2);
            float ty = src.exactCenterY();
            canvas.drawText(text, tx, ty, pt);
        }

        return result;
    }

    final void confirmExit() {

        WeddingInfoPrefs prefs = new WeddingInfoPrefs(this);
        // The trimmed names and the date are compared with the saved values, and any difference
        // sets the dirty flag.
        if (!prefs.getBrideName().equals(brideNameInput.getText().toString().trim())
                ||
                !prefs.getGroomName().equals(groomNameInput.getText().toString().trim())
                ||
                weddingDateMillis != prefs.getWeddingDate()) {
            imageChanged = true;
        }


        // An unchanged form closes at once; otherwise Yes saves through ConfirmSaveListener and No
        // discards through DiscardListener.
        if (!imageChanged) {
            finish();
        } else {

            Builder builder = new Builder(this);

            // 2. Chain together various setter methods to set the dialog characteristics
            builder.setMessage("Are you want to commit the changes if anyting you made?")
                    .setPositiveButton("Yes", new ConfirmSaveListener(this))
                    .setNegativeButton("No", new DiscardListener(this));

            // 3. Get the dialog object from the builder
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
