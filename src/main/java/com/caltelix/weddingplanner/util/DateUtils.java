/*
 * Thin helpers over SimpleDateFormat and plain millisecond arithmetic.
 */
package com.caltelix.weddingplanner.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date formatting and differences between times given in milliseconds.
 */
public class DateUtils {

	private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;
	private static final long MILLIS_PER_MINUTE = 60L * 1000;

	/**
	 * Formats a time in milliseconds with a SimpleDateFormat pattern, in the default time zone.
	 */
	public static String formatMillis(long millis, String pattern) {
		// A new SimpleDateFormat is made on each call, so no formatter instance is shared between
		// threads; it uses the default locale.
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	/**
	 * Formats a calendar's time with a SimpleDateFormat pattern.
	 */
	public static String formatCalendar(Calendar calendar, String pattern) {
		return formatMillis(calendar.getTimeInMillis(), pattern);
	}

	/**
	 * Whole days from one time to another: positive when to is later, negative when it is earlier.
	 */
	public static long daysBetween(long from, long to) {
		// Counts elapsed 24-hour spans, truncated toward zero: 36 hours gives 1, minus 36 hours
		// gives -1, and 23 hours gives 0 even across a date change.
		return (to - from) / MILLIS_PER_DAY;
	}

	/**
	 * Whole minutes from start to end, negative when end is earlier.
	 */
	public static long minutesBetween(long start, long end) {
		return (end - start) / MILLIS_PER_MINUTE;
	}
}
