/*
 * Covers the newsletter sign-up shown after saving the wedding form. The dialog is pre-filled with
 * the wedding's names and rejects an address without a domain suffix. On success it shows a toast,
 * records the subscription in UserPrefs and finishes the form. A second save by a subscribed user
 * skips the dialog and finishes the form at once.
 */
package com.caltelix.weddingplanner.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.Ui;
import com.caltelix.weddingplanner.newwedding.AddWeddingActivity;
import com.caltelix.weddingplanner.prefs.UserPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsletterTest {

    @After
    public void tearDown() {
        AppStart.cleanup();
    }

    @Test
    public void signUpRefusesABadAddressThenSubscribesAndMarksTheUser() {
        MainScreenActivity home = AppStart.home();
        // The form is started from the intent home recorded, with home as its caller.
        AddWeddingActivity form = Screens.openForm(home, Screens.clickSettings(home).intent);
        Screens.save(form);
        Dialog signUp = Ui.fragmentDialog(form, "register_dialog");
        assertEquals("Anna", ((EditText) signUp.findViewById(R.id.txtFirstName)).getText().toString());
        assertEquals("Miller", ((EditText) signUp.findViewById(R.id.txtLastName)).getText().toString());

        // Writes the same address into both email fields, so only its format can make the submit
        // fail.
        fill(signUp, "anna.miller@example");
        Ui.click(signUp, R.id.btnSubmit);
        assertEquals("Invalid email address. Please enter a valid Email address.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A rejected address leaves the form open for another try.
        assertFalse(form.isFinishing());

        fill(signUp, "anna.miller@example.com");
        signUp.findViewById(R.id.btnSubmit).performClick();
        // The subscription finishes asynchronously, so the test polls until the form is finishing
        // before checking the toast and prefs.
        Ui.waitFor("the subscription", form::isFinishing);
        assertEquals("Registered successfully!", ShadowToast.getTextOfLatestToast());
        assertTrue(new UserPrefs(form).isSubscribed());
        assertTrue(form.isFinishing());

        // a subscribed user is not asked again
        AddWeddingActivity again = Screens.openForm(home, Screens.clickSettings(home).intent);
        Screens.save(again);
        // null means no sign-up dialog was shown for the subscribed user.
        assertEquals(null, Ui.fragmentDialog(again, "register_dialog"));
        assertTrue(again.isFinishing());
    }

    /**
     * Fills the email field and its confirmation with the given text.
     */
    private static void fill(Dialog form, String email) {
        ((EditText) form.findViewById(R.id.txtEmailId)).setText(email);
        ((EditText) form.findViewById(R.id.txtConfirmEmailId)).setText(email);
    }
}
