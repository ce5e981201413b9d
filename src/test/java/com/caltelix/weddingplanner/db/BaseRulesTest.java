/*
 * Checks the base helpers the screens rely on. These are signed day and minute counts, duration
 * text, rounded and float percentages, guest-name joining, and the phone and amount text watchers
 * applied as text is set.
 */
package com.caltelix.weddingplanner.db;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.caltelix.weddingplanner.beans.Contact2;
import com.caltelix.weddingplanner.util.AppUtils;
import com.caltelix.weddingplanner.util.CurrencyTextWatcher;
import com.caltelix.weddingplanner.util.DashFormatWatcher;
import com.caltelix.weddingplanner.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the jobs rest on in the base layer: day counts, percentages, guest names, input formatting.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest {

	/**
	 * Milliseconds in one day, used to build timestamps a whole number of days apart.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	@Test
	public void dayAndMinuteCountsAreSignedFromFirstToSecond() {
		long now = 1_700_000_000_000L;
		assertEquals(30, DateUtils.daysBetween(now, now + 30 * DAY));
		assertEquals(-2, DateUtils.daysBetween(now, now - 2 * DAY));
		assertEquals(90, DateUtils.minutesBetween(now, now + 90 * 60_000L));
		// 1500 minutes is 25 hours, which gives 1 day, 1 hour and 0 minutes. The expected text
		// keeps the two spaces between the parts.
		assertEquals("1 day  1 hr.  0 min.", AppUtils.formatDuration(now, now + 1500 * 60_000L));
		// An end time before the start time gives "--" instead of a negative duration.
		assertEquals("--", AppUtils.formatDuration(now, now - 60_000L));
	}

	@Test
	public void percentagesRoundAndGuardZero() {
		// 2 of 3 is 66.67%, which rounds to 67. A zero total returns 0 instead of dividing by
		// zero.
		assertEquals(67, AppUtils.calculatePercentage(2, 3));
		assertEquals(0, AppUtils.calculatePercentage(5, 0));
		// The float form keeps the fraction: 1 of 3 gives about 33.33, checked within 0.001.
		assertEquals(33.33f, AppUtils.calculatePercentageFloat(1, 3), 0.001f);
	}

	@Test
	public void guestNamesJoinWithAndOrAmpersand() {
		Contact2 anna = new Contact2(1, "Miss", "Anna", "", "Miller", "", "Female");
		Contact2 ben = new Contact2(2, "Mr.", "Ben", "", "Carter", "", "Male");
		// A negative id together with isGuest marks the companion entry. Its display name becomes
		// the host's name followed by "'s Guest".
		Contact2 guest = new Contact2(-2, "Mr.", "Ben", "", "Carter", "", "Male");
		guest.isGuest = true;
		// With the first flag true, titles are included and the names are joined with "and". With
		// it false, titles are dropped, names are joined with "&", and a companion shows as
		// "Guest".
		assertEquals("Miss Anna Miller and Mr. Ben Carter", AppUtils.formatGuestNames(true, new Contact2[] { anna, ben }, false));
		assertEquals("Anna Miller & Ben Carter & Guest", AppUtils.formatGuestNames(false, new Contact2[] { anna, ben, guest }, false));
		assertEquals("Ben Carter's Guest", AppUtils.formatGuestNames(false, new Contact2[] { guest }, false));
		assertEquals("Ben Carter's Guest", guest.getDisplayName());
	}

	@Test
	public void phoneAndAmountFieldsAreFormattedAsTyped() {
		EditText phone = new EditText(RuntimeEnvironment.getApplication());
		phone.addTextChangedListener(new DashFormatWatcher(phone));
		// The watcher drops the parentheses and space and regroups the ten digits 3-3-4: "(555)
		// 1234567" becomes "555-123-4567".
		phone.setText("(555) 1234567");
		assertEquals("555-123-4567", phone.getText().toString());

		EditText amount = new EditText(RuntimeEnvironment.getApplication());
		amount.addTextChangedListener(new CurrencyTextWatcher());
		amount.setText("$1,234.567.8");
		// From "$1,234.567.8" the watcher drops "$" and ",", keeps only the first decimal point
		// and cuts to two decimals, leaving "1234.56".
		assertEquals("1234.56", amount.getText().toString());
	}
}
