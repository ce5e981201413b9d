/*
 * Checks the new-wedding form and how its data reaches the home screen and the couple's contact
 * rows. Each test starts from `AppStart`, which sets up a wedding, apart from the last, which
 * launches the form with no wedding saved. Results passed between screens (form to home, camera
 * and crop screen to form) are fed back by hand with `receiveResult`, since Robolectric does not
 * return them by itself. The class runs in native graphics mode so that the photo test can really
 * encode, decode and measure bitmaps.
 */
package com.caltelix.weddingplanner.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.EditText;

import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.Ui;
import com.caltelix.weddingplanner.common.AppUtils;
import com.caltelix.weddingplanner.newwedding.AddWeddingActivity;
import com.caltelix.weddingplanner.prefs.WeddingInfoPrefs;
import com.droid4you.util.cropimage.CropImage;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeddingFormTest {

    @After
    public void tearDown() {
        AppStart.cleanup();
    }

    @Test
    public void enteredWeddingShowsOnHomeAndIsStored() {
        MainScreenActivity home = AppStart.home();

        // The home header and the days-remaining count come from the names and date that
        // `AppStart` entered.
        assertEquals("The Wedding of " + AppStart.BRIDE + " & " + AppStart.GROOM,
                AppStart.text(home, R.id.bridegroomnametext));
        assertEquals(String.valueOf(AppStart.DAYS_AHEAD), AppStart.text(home, R.id.noofdaysremainingtext));
        assertEquals("Bride Anna Miller|Groom Ben Carter|", couple());
        // Saving the form also stored the venue as the address of the Wedding event.
        Cursor c = AppUtils.database.rawQuery("select address from events where event_name='Wedding'");
        assertTrue(c.moveToFirst());
        assertEquals(AppStart.VENUE, c.getString(0));
        c.close();
    }

    @Test
    public void editedNamesReachHomeAndUpdateTheCoupleRows() {
        MainScreenActivity home = AppStart.home();
        // The settings click starts the form for a result, and the request is kept to pass that
        // result back to home later.
        ShadowActivity.IntentForResult request = Screens.clickSettings(home);
        AddWeddingActivity form = Screens.openForm(home, request.intent);
        assertEquals(AppStart.GROOM, ((EditText) form.findViewById(R.id.editGroomName)).getText().toString());

        ((EditText) form.findViewById(R.id.editGroomName)).setText("Ben James Carter");
        Screens.save(form);
        // After the save a register dialog is shown; it is cancelled before the finish and result
        // code are checked.
        Ui.click(Ui.fragmentDialog(form, "register_dialog"), R.id.btnCancel);
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        // The form's OK result is delivered to home by hand, and home then reloads the names.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, null);
        AppStart.idle();

        assertEquals("The Wedding of Anna Miller & Ben James Carter", AppStart.text(home, R.id.bridegroomnametext));
        // the couple's rows are updated in place: middle name split off, no third row
        assertEquals("Bride Anna Miller|Groom Ben Carter|", couple());
        Cursor c = AppUtils.database.rawQuery("select middlename from addcontact where roles='Groom'");
        assertTrue(c.moveToFirst());
        assertEquals("James", c.getString(0));
        c.close();
    }

    @Test
    public void brideCameraPhotoIsCroppedToThePictureSizeAndSaved() throws IOException {
        MainScreenActivity home = AppStart.home();
        AddWeddingActivity form = Screens.openForm(home, Screens.clickSettings(home).intent);

        // tap the bride's picture, choose "Take Picture"
        long now = SystemClock.uptimeMillis();
        // A single touch-down on the bride's picture opens the picture options.
        form.findViewById(R.id.imgBride).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 40, 0));
        AppStart.idle();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(options).clickOnItem(0);
        AppStart.idle();

        // the camera writes a wide picture where the form asked
        Intent camera = shadowOf(form).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The form chooses where the camera must write, and the test writes its picture to that
        // path.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 300 by 200 picture is wider than tall, so it does not match the form's picture size
        // and has to be cropped.
        Bitmap shot = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent());
        AppStart.idle();

        // the crop screen runs on that picture and hands back its file
        Intent cropRequest = shadowOf(form).getNextStartedActivity();
        assertEquals(CropImage.class.getName(), cropRequest.getComponent().getClassName());
        // Running `setup` makes the crop screen process the file and set its result, which is then
        // handed back to the form.
        CropImage crop = Robolectric.buildActivity(CropImage.class, cropRequest).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        shadowOf(form).receiveResult(cropRequest, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        AppStart.idle();

        Screens.save(form);
        Ui.click(Ui.fragmentDialog(form, "register_dialog"), R.id.btnCancel);

        Bitmap saved = BitmapFactory.decodeFile(new WeddingInfoPrefs(form).getBrideImage());
        assertNotNull(saved);
        int size = (int) form.getResources().getDimension(R.dimen.newPersonImageWidth);
        // The saved picture has the form's picture width and height from resources, not the
        // camera's 300 by 200.
        assertEquals(size, saved.getWidth());
        assertEquals((int) form.getResources().getDimension(R.dimen.newPersonImageHeight), saved.getHeight());
        Cursor c = AppUtils.database.rawQuery("select photo from addcontact where roles='Bride'");
        assertTrue(c.moveToFirst());
        // The bride's contact row also records a photo.
        assertFalse(c.getString(0).isEmpty());
        c.close();

        // a gift saved with its giver chosen clears the form's picture cache; the photo stays
        Activity gifts = AppStart.open(home, R.id.giftsLayout);
        Ui.clickBar(gifts, R.id.ab_gifts_addnewgifts);
        Dialog gift = Ui.dialog(gifts, "gift_dialog");
        Ui.type(gift, R.id.addNewGiftsNameEdit, "Vase");
        Ui.click(gift, R.id.addNewGiftsContactRadioBtn);
        Ui.click(gift, R.id.btnSave);
        // The bride's picture file still decodes after the gift is saved.
        assertNotNull(BitmapFactory.decodeFile(new WeddingInfoPrefs(form).getBrideImage()));
    }

    @Test
    public void formRefusesToSaveWithoutADate() {
        // With no wedding saved, the app starts on the wedding form.
        Activity form = AppStart.launch();
        ((EditText) form.findViewById(R.id.editBrideName)).setText(AppStart.BRIDE);
        ((EditText) form.findViewById(R.id.editGroomName)).setText(AppStart.GROOM);
        Screens.save((AddWeddingActivity) form);

        assertEquals("Please set the wedding date.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Nothing is marked as a wedding and the form stays open after the refused save.
        assertFalse(new WeddingInfoPrefs(form).isWedding());
        assertFalse(form.isFinishing());
    }

    private static String couple() {
        StringBuilder sb = new StringBuilder();
        Cursor c = AppUtils.database.rawQuery(
                "select roles, firstname, lastname from addcontact where iscouple=1 order by id");
        while (c.moveToNext()) {
            sb.append(c.getString(0)).append(' ').append(c.getString(1)).append(' ').append(c.getString(2)).append('|');
        }
        c.close();
        return sb.toString();
    }
}
