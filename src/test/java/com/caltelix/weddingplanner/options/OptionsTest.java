/*
 * Tests the options dialog opened from home, the etiquette preferences reached from an invitation,
 * and the registration sign-up. A category is picked by clicking the left list at its OptionType
 * ordinal. Items are added through the add-item dialog and are edited or deleted through the right
 * list's context menu. Each change is checked both in its table and in the right list.
 * AppStart.cleanup runs after every test.
 */
package com.caltelix.weddingplanner.options;

import static com.caltelix.weddingplanner.AppStart.count;
import static com.caltelix.weddingplanner.AppStart.sql;
import static com.caltelix.weddingplanner.Ui.click;
import static com.caltelix.weddingplanner.Ui.contextMenu;
import static com.caltelix.weddingplanner.Ui.dialog;
import static com.caltelix.weddingplanner.Ui.latestAlert;
import static com.caltelix.weddingplanner.Ui.text;
import static com.caltelix.weddingplanner.invitations.Invites.addContact;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.home.MainScreenActivity;
import com.caltelix.weddingplanner.invitations.InvitationsActivity;
import com.caltelix.weddingplanner.invitations.Invites;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The device is fixed to an extra-large landscape screen of 1280 by 800 dp, so the resource
 * qualifiers pick the same layouts on every run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
public class OptionsTest {

    @After
    public void tearDown() {
        AppStart.cleanup();
    }

    private static Dialog openOptions(MainScreenActivity home) {
        home.findViewById(R.id.layoutOptions).performClick();
        AppStart.idle();
        return dialog(home, "options");
    }

    /** Picks a category in the left list (rows in OptionType order). */
    private static void pick(Dialog options, OptionType type) {
        // This relies on the left list's rows matching OptionType's declaration order. Reordering
        // the enum would click the wrong category.
        shadowOf((ListView) options.findViewById(R.id.listview_options)).performItemClick(type.ordinal());
        AppStart.idle();
    }

    private static ListView items(Dialog options) {
        return (ListView) options.findViewById(R.id.listview_selected_option);
    }

    /**
     * Finds the first row whose item name matches. A missing name fails with that name rather than
     * passing on a bad position.
     */
    private static int position(Dialog options, String name) {
        ListView list = items(options);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((ItemBean) list.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        throw new AssertionError("no option " + name);
    }

    private static void add(Activity activity, Dialog options, String name, String price) {
        click(options, R.id.txt_add_new_item);
        Dialog item = dialog(activity, "add_item");
        ((EditText) item.findViewById(R.id.txtData)).setText(name);
        // A null price leaves the price field untouched, for categories that take no price.
        if (price != null) {
            ((EditText) item.findViewById(R.id.txtPrice)).setText(price);
        }
        click(item, R.id.btnSave);
    }

    @Test
    public void optionListsAreAddedEditedAndDeletedFromHome() {
        MainScreenActivity home = AppStart.home();
        Dialog options = openOptions(home);
        // Meals is the category shown first when the dialog opens.
        assertEquals("Meals", text(options, R.id.txtItemTitle));
        assertEquals("Add New Meal", text(options, R.id.txt_add_new_item));

        add(home, options, "Pasta", "12.50");
        // The price is typed as "12.50" but read back as "12.5", so it is stored as a number and
        // not as the typed text.
        assertEquals("12.5", sql("select price from meals where name='Pasta'"));
        assertEquals(1, items(options).getAdapter().getCount());

        contextMenu(items(options), 0, "Edit");
        Dialog item = dialog(home, "add_item");
        assertEquals("Pasta", text(item, R.id.txtData));
        ((EditText) item.findViewById(R.id.txtData)).setText("Penne");
        click(item, R.id.btnSave);
        assertEquals("Penne", sql("select name from meals"));
        // The edit renames the row in place, so the table still holds exactly one meal.
        assertEquals(1, count("meals", null));

        pick(options, OptionType.PAID_BY);
        assertEquals("Paid By", text(options, R.id.txtItemTitle));
        add(home, options, "Parents", null);
        pick(options, OptionType.ROLES);
        add(home, options, "Usher", null);
        pick(options, OptionType.TITLES);
        add(home, options, "Dr.", null);
        add(home, options, "Dr.", null);
        // Adding the same title twice is refused with an alert, and the count below confirms only
        // one "Dr." row exists.
        assertEquals("Entered item already exist.", latestAlert());
        pick(options, OptionType.SUFFIXES);
        add(home, options, "Jr.", null);
        pick(options, OptionType.VENDORS);
        add(home, options, "Florists", null);
        assertEquals("Add New Vendor", text(options, R.id.txt_add_new_item));

        assertEquals(1, count("paid_by", "name='Parents'"));
        assertEquals(1, count("roles", "name='Usher'"));
        assertEquals(1, count("title_names", "title='Dr.'"));
        assertEquals(1, count("contact_suffix", "suffix='Jr.'"));
        assertEquals(1, count("vendors_list", "name='Florists'"));
        assertTrue(com.caltelix.weddingplanner.util.AppUtils.getTitleNames().contains("Dr."));

        pick(options, OptionType.PAID_BY);
        // Parents was the only paid-by row, so both the table and the list must be empty after the
        // confirmed delete.
        contextMenu(items(options), position(options, "Parents"), "Delete");
        AppStart.confirmLatestDialog();
        assertEquals(0, count("paid_by", null));
        assertEquals(0, items(options).getAdapter().getCount());
    }

    @Test
    public void optionInUseCannotBeDeleted() {
        MainScreenActivity home = AppStart.home();
        addContact("Mr.", "Bob", "Ray", "Groom", "2 Oak Street");
        Dialog options = openOptions(home);
        pick(options, OptionType.TITLES);
        // The count is taken before the delete attempt, so an unchanged count proves the title in
        // use by Bob was kept.
        long titles = count("title_names", null);

        contextMenu(items(options), position(options, "Mr."), "Delete");
        assertEquals("Unable to delete. The title 'Mr.' associated with some contacts.", latestAlert());
        assertEquals(titles, count("title_names", null));
    }

    @Test
    public void etiquetteChoiceChangesTheSuggestedWording() {
        MainScreenActivity home = AppStart.home();
        addContact("Ms.", "Ann", "Lee", "Bride", "1 Elm Street");
        addContact("Mr.", "Bob", "Ray", "Groom", "2 Oak Street");
        InvitationsActivity inv = Invites.openInvitations(home);
        Dialog d = Invites.newInvitation(inv);
        // Under the default Formal etiquette, both invitees are moved and the suggested wording
        // includes their titles.
        Invites.moveContacts(d, 0, 1);
        assertEquals("Etiquette: Formal", text(d, R.id.txtPersonal));
        assertEquals("Ms. Ann Lee and Mr. Bob Ray", text(d, R.id.editInner));

        TextView link = (TextView) d.findViewById(R.id.txtPersonal);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        AppStart.idle();
        Dialog options = dialog(inv, "options_dialog");
        assertEquals("Etiquette Preferences", text(options, R.id.txtItemTitle));
        // Picks the second envelope choice, saves, and closes. The open invitation dialog then
        // shows Personal etiquette and wording without titles.
        click(options, R.id.etiq_envelope_2);
        click(options, R.id.btnSave);
        click(options, R.id.txtClose);

        assertEquals("Etiquette: Personal", text(d, R.id.txtPersonal));
        assertEquals("Ann Lee and Bob Ray", text(d, R.id.editInner));
        click(d, R.id.btnCreate);
        // The invitation stores the wording shown at the moment create is pressed.
        assertEquals("Ann Lee and Bob Ray", sql("select innerwords from invitations"));
    }

    @Test
    public void registrationOpensTheNewsletterSignUp() {
        MainScreenActivity home = AppStart.home();
        Dialog options = openOptions(home);
        pick(options, OptionType.REGISTRATION);
        Dialog signUp = dialog(home, "registration_dialog");
        // The sign-up form is filled from the first and second space-separated words of
        // AppStart.BRIDE.
        assertEquals(AppStart.BRIDE.split(" ")[0], text(signUp, R.id.txtFirstName));
        assertEquals(AppStart.BRIDE.split(" ")[1], text(signUp, R.id.txtLastName));
    }
}
