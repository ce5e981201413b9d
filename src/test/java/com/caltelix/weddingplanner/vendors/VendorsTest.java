/*
 * Robolectric tests that drive the vendors screen the way a user would, then check the result both
 * in the database, through AppStart.sql and AppStart.count, and in the list and detail views.
 * Every test starts from openVendorsWithCategories, because the add form's category spinner needs
 * entries: two categories are added through that form, which is then cancelled without saving a
 * vendor. newVendor opens the form, picks a spinner position and types a name but does not save,
 * so a test can fill more fields before clicking btnSave. tearDown calls AppStart.cleanup after
 * every test, failed ones included.
 */
package com.caltelix.weddingplanner.vendors;

import static com.caltelix.weddingplanner.AppStart.count;
import static com.caltelix.weddingplanner.AppStart.sql;
import static com.caltelix.weddingplanner.Ui.clickBar;
import static com.caltelix.weddingplanner.Ui.dialog;
import static com.caltelix.weddingplanner.Ui.latestAlert;
import static com.caltelix.weddingplanner.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.caltelix.weddingplanner.AppStart;
import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.Ui;
import com.caltelix.weddingplanner.beans.Vendor;
import com.caltelix.weddingplanner.budget.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VendorsTest {

    @After
    public void tearDown() {
        AppStart.cleanup();
    }

    static VendorsActivity openVendors() {
        return AppStart.open(AppStart.home(), R.id.layoutVendors);
    }

    /** The add-vendor form from the action bar, with the category at that spinner row and a name. */
    static Dialog newVendor(VendorsActivity vendors, int category, String name) {
        // The category is a spinner position, not a name; with the two categories that
        // openVendorsWithCategories adds, 0 and 1 are the valid positions.
        clickBar(vendors, R.id.ab_vendor_new_vendor);
        Dialog d = dialog(vendors, "add_vendor");
        ((Spinner) d.findViewById(R.id.newVendorSpinCategory)).setSelection(category);
        type(d, R.id.newVendorET, name);
        return d;
    }

    static ListView list(VendorsActivity vendors) {
        return (ListView) vendors.findViewById(R.id.vendors_list);
    }

    /** Vendor categories come from the options list; the first form adds them. */
    static VendorsActivity openVendorsWithCategories() {
        VendorsActivity vendors = openVendors();
        clickBar(vendors, R.id.ab_vendor_new_vendor);
        Dialog d = dialog(vendors, "add_vendor");
        Screens.addVendorCategory(vendors, d, "Florists");
        Screens.addVendorCategory(vendors, d, "Photographers");
        // Cancelling keeps the categories but saves no vendor, so every test starts with the
        // vendors table empty.
        Ui.click(d, R.id.btnCancel);
        return vendors;
    }

    @Test
    public void vendorsAreAddedGroupedByCategoryAndShown() {
        VendorsActivity vendors = openVendorsWithCategories();
        // The two categories just added are the two rows counted here; no vendor exists yet.
        assertEquals(2, count("vendors_list", null));
        Dialog d = newVendor(vendors, 1, "Bloom & Co");
        // The spinner's text is read back so the stored category is compared by value instead of
        // being assumed from position 1.
        String category = ((Spinner) d.findViewById(R.id.newVendorSpinCategory)).getSelectedItem().toString();
        type(d, R.id.newVendorAddressET, "3 Market Square");
        type(d, R.id.newVendorEmailET, "hello@bloom.example");
        type(d, R.id.newVendorWebsiteET, "www.bloom.example");
        Ui.click(d, R.id.btnSave);
        // Lens Studio goes to position 0 and Petal Works shares position 1 with Bloom & Co, giving
        // three vendors over two categories.
        Ui.click(newVendor(vendors, 0, "Lens Studio"), R.id.btnSave);
        Ui.click(newVendor(vendors, 1, "Petal Works"), R.id.btnSave);

        assertEquals(category, sql("select category from vendors where vendor='Bloom & Co'"));
        ListView list = list(vendors);
        // The adapter holds only the three vendors; section headers add no rows of their own.
        assertEquals(3, list.getAdapter().getCount());
        // one header per category: on the first vendor of each
        int headers = 0;
        for (int i = 0; i < 3; i++) {
            headers += ((Vendor) list.getAdapter().getItem(i)).isSectionRow() ? 1 : 0;
        }
        assertEquals(2, headers);

        // Bloom & Co's position depends on the list's ordering, so it is found by name.
        for (int i = 0; i < 3; i++) {
            if ("Bloom & Co".equals(((Vendor) list.getAdapter().getItem(i)).getName())) {
                shadowOf(list).performItemClick(i);
            }
        }
        AppStart.idle();
        assertEquals("Bloom & Co", AppStart.text(vendors, R.id.vendor_name_heading));
        assertEquals("3 Market Square", AppStart.text(vendors, R.id.vendorAddress));

        vendors.findViewById(R.id.vendorWebsiteIcon).performClick();
        // Robolectric records the started intent instead of opening a browser, so only its action
        // is checked.
        Intent web = shadowOf(vendors).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
    }

    @Test
    public void sixthVendorNeedsTheUpgrade() {
        VendorsActivity vendors = openVendorsWithCategories();
        for (int i = 1; i <= 5; i++) {
            Ui.click(newVendor(vendors, 0, "Vendor " + i), R.id.btnSave);
        }
        assertEquals(5, count("vendors", null));
        // The sixth press of the new-vendor button, with five vendors stored, must show the
        // fragment tagged in_app_ad and no add_vendor form, and the count must stay at 5.
        clickBar(vendors, R.id.ab_vendor_new_vendor);

        assertNotNull("no upgrade dialog", vendors.getFragmentManager().findFragmentByTag("in_app_ad"));
        assertNull("the add form opened", vendors.getFragmentManager().findFragmentByTag("add_vendor"));
        assertEquals(5, count("vendors", null));
    }

    @Test
    public void badEmailAndWebAddressAreRefused() {
        VendorsActivity vendors = openVendorsWithCategories();
        Dialog d = newVendor(vendors, 0, "Crumbs");
        type(d, R.id.newVendorEmailET, "crumbs@");
        // After the refusal the same dialog d, with its name still typed, takes the second
        // attempt.
        Ui.click(d, R.id.btnSave);
        assertEquals("Please enter valid email.", latestAlert());

        // Clearing the email shows that an empty email is accepted: the next refusal names the
        // website instead.
        type(d, R.id.newVendorEmailET, "");
        type(d, R.id.newVendorWebsiteET, "crumbs dot com");
        Ui.click(d, R.id.btnSave);
        assertEquals("Please enter valid website address.", latestAlert());
        assertEquals(0, count("vendors", null));
    }

    @Test
    public void vendorIsEditedAndDeleted() {
        VendorsActivity vendors = openVendorsWithCategories();
        Ui.click(newVendor(vendors, 0, "Old Name"), R.id.btnSave);
        shadowOf(list(vendors)).performItemClick(0);
        AppStart.idle();

        vendors.findViewById(R.id.vendor_EditBtn).performClick();
        AppStart.idle();
        // Editing opens the form under the tag add_vendor_dialog, not add_vendor as for a new
        // vendor.
        Dialog d = dialog(vendors, "add_vendor_dialog");
        type(d, R.id.newVendorET, "New Name");
        Ui.click(d, R.id.btnSave);
        // The new name is read back from the stored row and from the detail heading, so both the
        // database and the open view must follow the edit.
        assertEquals("New Name", sql("select vendor from vendors"));
        assertEquals("New Name", AppStart.text(vendors, R.id.vendor_name_heading));

        vendors.findViewById(R.id.vendor_deleteBtn).performClick();
        AppStart.idle();
        // Delete waits on a confirmation dialog, which is accepted here before the checks.
        AppStart.confirmLatestDialog();
        assertEquals(0, count("vendors", null));
        assertEquals(0, list(vendors).getAdapter().getCount());
        // With no vendor left the detail area is hidden and the empty-list text shows instead.
        assertFalse(vendors.findViewById(R.id.mainView).isShown());
        assertTrue(vendors.findViewById(R.id.txtEmptyView).isShown());
    }

    @Test
    public void vendorsAreSearchedAndTheirEmailOpens() {
        VendorsActivity vendors = openVendorsWithCategories();
        Dialog d = newVendor(vendors, 0, "Rose Florals");
        type(d, R.id.newVendorEmailET, "rose@florals.example");
        Ui.click(d, R.id.btnSave);
        Ui.click(newVendor(vendors, 1, "Snap Photo"), R.id.btnSave);
        assertEquals(2, list(vendors).getAdapter().getCount());

        // Lower-case rose still finds Rose Florals, so the search ignores case; Snap Photo drops
        // from the list.
        Screens.search(vendors, "rose");
        assertEquals(1, list(vendors).getAdapter().getCount());
        shadowOf(list(vendors)).performItemClick(0);
        AppStart.idle();
        assertEquals("Rose Florals", AppStart.text(vendors, R.id.vendor_name_heading));

        vendors.findViewById(R.id.vendorEmailIcon).performClick();
        Intent mail = shadowOf(vendors).getNextStartedActivity();
        // The email icon starts a chooser that wraps the send intent; the address is the first
        // entry of that inner intent's EXTRA_EMAIL array.
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        Intent send = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("rose@florals.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
