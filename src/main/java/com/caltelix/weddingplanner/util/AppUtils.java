/*
 * Stateless static helpers that the rest of the app calls directly. They cover text formatting for
 * durations, names, guest lists, addresses, percentages and money, and dialogs and intents for
 * alerts, email, the browser and image viewing. They also handle files and bitmaps around one
 * fixed share-image file, and read-only lookups against tables of the shared SQLiteDatabase. Each
 * lookup opens a cursor, copies column 0 into a String or a raw ArrayList of Strings, and closes
 * the cursor before returning. No fields are kept, so the methods need no particular call order
 * and can be used independently.
 */
package com.caltelix.weddingplanner.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;

import com.caltelix.weddingplanner.R;
import com.caltelix.weddingplanner.beans.Contact2;
import static com.caltelix.weddingplanner.common.AppUtils.database;
import com.caltelix.weddingplanner.prefs.EtiquettePrefs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Static helpers for formatting, dialogs, intents and lookups against the shared database in
 * common.AppUtils.database.
 */
public class AppUtils {
	
	/**
	 * Copies in to out in 1024-byte chunks until read returns -1. Neither stream is closed here,
	 * and any exception ends the copy quietly, leaving out with whatever was written so far.
	 */
	public static void copyStream(InputStream in, OutputStream out) {
		try {
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf, 0, buf.length)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (Exception e) {
			return;
		}
	}
	
	public static String formatDuration(long startTime, long endTime) {
		
		String display = "";
		
		// get total minutes between two dates
		long minutes = DateUtils.minutesBetween(startTime, endTime);
		
		// A negative span, meaning end before start as reported by DateUtils.minutesBetween, is
		// shown as "--" instead of a duration.
		if (minutes < 0) {
			return "--";
		}
		
		// get days
		long hours = minutes / 60;
		
		int days = 0;
		if (hours >= 24) {
			// hours is cast to int before dividing. For example, 1565 minutes gives 26 hours, so 1
			// day; then 26 % 24 = 2 hours and 1565 % 60 = 5 minutes.
			days = (int) hours / 24;
		}
		
		// get hours
		hours = hours % 24;
		
		// get minutes
		minutes = (int) minutes % 60;
		
		// build display
		if (days > 0) {
			// Parts are joined by two spaces, so the example yields "1 day  2 hrs.  5 min.". Zero
			// days or hours are omitted, but minutes always appear, even as "0 min.".
			display += days + (days == 1 ? " day" : " days") + "  ";
		}
		if (hours > 0) {
			display += hours + (hours == 1 ? " hr." : " hrs.") + "  ";
		}
		display += minutes + " min.";
		
		return display;
	}
	
	public static File getShareImageFile(String dirPath) {
		// Always the same file name inside the given directory, so each copy made by
		// copyFileToPath overwrites the previous image. Only the File object is built; nothing is
		// created on disk.
		File shareImageFile = new File(dirPath + File.separator + "wp_share_image" + ".jpg");
		return shareImageFile;
	}
	
	public static Bitmap decodeBitmapFile(String filePath) {
		
		// check for empty string
		if (filePath == null || filePath.trim().equals("")) {
			return null;
		}
		// BitmapFactory returns null when the file is missing or cannot be decoded, so callers get
		// null for blank paths and unreadable files alike.
		return BitmapFactory.decodeFile(filePath);
	}
	
	public static String encodeBitmapToBase64(Bitmap bitmap) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect. Base64.DEFAULT wraps the
		// encoded output with line breaks.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		return Base64.encodeToString(os.toByteArray(), Base64.DEFAULT);
	}
	
	public static int calculatePercentage(int numerator, int denomenator) {
		
		// Zero or negative inputs give 0, which also avoids dividing by zero. Otherwise the float
		// ratio is rounded to the nearest int: 2 of 3 gives 66.67, returned as 67.
		if (numerator > 0 && denomenator > 0) {
			return Math.round(numerator * 100.0f / denomenator);
		}
		return 0;
	}
	
	public static float calculatePercentageFloat(float numerator, float denomenator) {
		
		if (numerator > 0 && denomenator > 0) {
			// For example, 1 of 3 gives 33.333..., which roundFloatHalfUp rounds to two places as
			// 33.33.
			return AppUtils.roundFloatHalfUp((numerator / denomenator) * 100, 2, true);
		}
		return 0;
	}
	
	public static String intToString(int value) {
		return String.valueOf(value);
	}
	
	// name parts: 0 = title, 1 = first, 2 = middle, 3 = last
	public static String formatFullName(String[] nameParts) {
		
		// Needs an array of at least four entries, and blank entries are skipped. The middle name
		// is used only when the last name is blank: {"Dr.", "Ann", "Marie", null} gives "Dr. Ann
		// Marie". When both are blank, the result keeps a trailing space.
		String fullName = "";
		
		if (nameParts[0] != null && 
				nameParts[0].trim().equals("") == false) {
			fullName += nameParts[0] + " ";
		}
		
		if (nameParts[1] != null && 
				nameParts[1].trim().equals("") == false) {
			fullName += nameParts[1] + " ";
		}
		
		if (nameParts[3] != null && 
				nameParts[3].trim().equals("") == false) {
			fullName += nameParts[3];
		} else if (nameParts[2] != null && 
				nameParts[2].trim().equals("") == false) {
			fullName += nameParts[2];
		}
		
		return fullName;
	}
	
	public static String joinNameWords(String[] nameParts) {
		
		// Joins every non-blank part with single spaces in index order, so no leading or trailing
		// space appears. For example, {null, "Ann", "", "Lee"} gives "Ann Lee".
		String fullName = "";
		
		if (nameParts[0] != null && 
				nameParts[0].trim().equals("") == false) {
			fullName += nameParts[0];
		}
		
		if (nameParts[1] != null && 
				nameParts[1].trim().equals("") == false) {
			fullName += (fullName.trim().isEmpty() ? nameParts[1] : " " + nameParts[1]);
		}
		
		if (nameParts[2] != null && 
				nameParts[2].trim().equals("") == false) {
			fullName += (fullName.trim().isEmpty() ? nameParts[2] : " " + nameParts[2]);
		}
		
		if (nameParts[3] != null && 
				nameParts[3].trim().equals("") == false) {
			fullName += (fullName.trim().isEmpty() ? nameParts[3] : " " + nameParts[3]);
		}
		
		return fullName;
	}
	
	public static void showAlert(Context context, String message) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialogTheme);
		builder.setTitle("Alert");
		builder.setMessage(message);
		builder.setPositiveButton("OK", new DismissButtonListener());
		builder.show();
	}
	
	public static void showAlertWithTitle(Context context, String title, String message) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialogTheme);
		// An empty title leaves the dialog untitled; a null title throws NullPointerException
		// here.
		if (title.equals("") == false) { builder.setTitle(title); }
		builder.setMessage(message);
		builder.setPositiveButton("OK", new CloseDialogListener());
		builder.show();
	}
	
	
	public static String formatGuestNames(boolean hasTitle, Contact2[] guests, boolean maxFour) {
		
		// An empty array skips every branch and returns "".
		String names = "";
		int guestNameCount = guests.length;
		int count = guests.length;
		
		// guestNameCount keeps the real list size while count limits the loop, so separators are
		// still chosen from the full size.
		if (maxFour && guestNameCount > 4) {
			count = 4;
		}
		
		// A single plus-one entry is labeled with that contact's own first and last name followed
		// by "'s Guest".
		if (count == 1 && guests[0].isGuest) {
			
			names = guests[0].firstName + " " + guests[0].lastName + "'s Guest";
			return names;
		}
		
		for (int i = 0; i < count; i++) {
			
			Contact2 guest = guests[i];
			String name = "";
			
			// Plus-one entries inside a longer list print simply as "Guest".
			if (guest.isGuest) {
				name = "Guest";
			} else {
				
				if (hasTitle) {
					
					// prefix the title if present
					name = guest.title != null && !guest.title.trim().equals("") ? guest.title + " " : "";
				}
				name += guest.firstName + (guest.lastName != null && !guest.lastName.trim().isEmpty() ? " " + guest.lastName : "");
			}
			
			// Every name except the last in the full list gets a separator: " & " when there are
			// more than two guests, otherwise " and ". Three guests give "A & B & C"; two give "A
			// and B".
			names += name + (i != guestNameCount - 1 ? (guestNameCount > 2 ? " & " : " and ") : "");
			
			// With six guests and maxFour, the fourth name still receives its " & " before " ...",
			// giving "A & B & C & D &  ...".
			if (maxFour && guests.length > 4 && i == 3) {
				names += " ...";
			}
		}
		
		return names;
	}
	
	public static boolean isValidEmail(CharSequence email) {
		if (email == null) return false;
	    // The whole sequence must match Android's pattern; a matching substring alone is not
	    // enough.
	    return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
	
	public static boolean isValidUrl(CharSequence url) {
		if (url == null) return false;
	    return android.util.Patterns.WEB_URL.matcher(url).matches();
	}
	
	public static File copyFileToPath(String newFilePath, File inputFile) {
		File shareImageFile = null;
		try {
			// If opening inputFile fails, the method returns null. If only the output fails, it
			// returns the target File, which may not have been written.
			InputStream in = new FileInputStream(inputFile);
			shareImageFile = AppUtils.getShareImageFile(newFilePath);
			OutputStream out = new FileOutputStream(shareImageFile);
			
			AppUtils.copyStream(in, out);
			out.close();
			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return shareImageFile;
	}
	
	public static void viewImageFile(Context context, File imageFile, boolean appStorage) {
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri data = Uri.fromFile(imageFile);
		String sData = Uri.parse("file://" + data.getPath()).toString();
		intent.setDataAndType(Uri.parse(sData), "image/*");
		context.startActivity(intent);
	}
	
	public static void sendEmail(Context context, String emailId) {
		Intent Email = new Intent(Intent.ACTION_SEND);
		// EXTRA_EMAIL takes an array of recipients. The chooser titled "Mail" lets the user pick
		// the sending app.
		Email.putExtra(Intent.EXTRA_EMAIL, new String[] { emailId });            
		Email.setType("plain/text");
		context.startActivity(Intent.createChooser(Email, "Mail"));
	}
	
	public static void openWebsite(Context context, String url) {
		
		String fixedUrlString;
		if (!url.startsWith("http://") && !url.startsWith("https://"))
			fixedUrlString = "http://" + url;
		else
			fixedUrlString = url;
		
		Uri uriUrl = Uri.parse(fixedUrlString);
		Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
		context.startActivity(launchBrowser);
	}
	
	public static ArrayList getEventNames() {
		
		ArrayList allNames = new ArrayList<String>();
		
		String[] columns = { "event_name" };
		SQLiteDatabase db = database.getDatabase();
		
		// No orderBy is given, so names come back in whatever order SQLite returns the rows.
		Cursor cursor = db.query("events", columns, null, null, null, null, null);
		
		while (cursor.moveToNext()) {
			
			String name = cursor.getString(0);
			allNames.add(name);
		}
		
        cursor.close();
		
		return allNames;
	}
	
	public static String getEventName(int id) {
		
		String eventName = "";
		
		String[] columns = { "event_name" };
		// The int id is appended directly into the where clause. When no row matches, the empty
		// string set above is returned.
		String whereClause = "id=" + id;
		
		SQLiteDatabase db = database.getDatabase();
		Cursor cursor = db.query("events", columns, whereClause, null, null, null, null);
		
		if (cursor.moveToFirst()) {
			eventName = cursor.getString(0);
		}
        cursor.close();
        
        return eventName;
	}
	
	public static String getVendorName(int id) {
		
		String vendor = "";
		
		String[] columns = { "vendor" };
		// Same lookup pattern as getEventName; returns "" when no vendor row has this id.
		String whereClause = "id=" + id;
		
		SQLiteDatabase db = database.getDatabase();
		Cursor cursor = db.query("vendors", columns, whereClause, null, null, null, null);
		
		if (cursor.moveToFirst()) {
			vendor = cursor.getString(0);
		}
        cursor.close();
        
        return vendor;
	}
	
	public static String getPaidByName(int id) {
		
		String paidBy = "";
		
		String[] columns = { "name" };
		// Same lookup pattern; returns "" when no paid_by row has this id.
		String whereClause = "id=" + id;
		
		SQLiteDatabase db = database.getDatabase();
		Cursor cursor = db.query("paid_by", columns, whereClause, null, null, null, null);
		
		if (cursor.moveToFirst()) {
			paidBy = cursor.getString(0);
		}
        cursor.close();
        
        return paidBy;
	}
	
	public static String joinAddress(String streetAdress, String city, String state, String zip, String country) {
		
		String fullAddress = "";
		
		// Blank parts are skipped, and ", " is added only once something precedes the part. For
		// example, a city and a zip alone give "city, zip".
		if (streetAdress != null && streetAdress.trim().equals("") == false) {
			fullAddress += streetAdress;
		}
		if (city != null && city.trim().equals("") == false) {
			fullAddress += (fullAddress.trim().equals("") ? "" : ", ") + city;
		}
		if (state != null && state.trim().equals("") == false) {
			fullAddress += (fullAddress.trim().equals("") ? "" : ", ") + state;
		}
		if (zip != null && zip.trim().equals("") == false) {
			fullAddress += (fullAddress.trim().equals("") ? "" : ", ") + zip;
		}
		if (country != null && country.trim().equals("") == false) {
			fullAddress += (fullAddress.trim().equals("") ? "" : ", ") + country;
		}
		
		return fullAddress;
	}
	
	public static ArrayList getTimeFrameDurations() {
		
		ArrayList allDurations = new ArrayList<String>();
		
		String[] columns = { "duration_text" };
		SQLiteDatabase db = database.getDatabase();
		
		Cursor cursor = db.query("time_frame", columns, null, null, null, null, null);
		
		while (cursor.moveToNext()) {
			
			// Each value is trimmed before it is added, so a null column value would throw here.
			String duration = cursor.getString(0).trim();
			allDurations.add(duration);
		}
		
        cursor.close();
		
		return allDurations;
	}
	
	public static ArrayList getContactSuffixes() {
		ArrayList allSuffix = new ArrayList<String>();
		
		String[] columns = { "suffix" };
		SQLiteDatabase db = database.getDatabase();
		
		Cursor cursor = db.query("contact_suffix", columns, null, null, null, null, null);
		
		while (cursor.moveToNext()) {
			
			String suffix = cursor.getString(0);
			allSuffix.add(suffix);
		}
		
        cursor.close();
		
		return allSuffix;
	}
	
	public static ArrayList getRoleNames() {
		
		ArrayList allRoles = new ArrayList<String>();
		
		String[] columns = { "name" };
		SQLiteDatabase db = database.getDatabase();
		
		// Groom and Bride rows are excluded, and the remaining roles are sorted by name.
		Cursor cursor = db.query("roles", columns, "name!='Groom' AND name!='Bride'", null, null, null, "name");
		
		while (cursor.moveToNext()) {
			
			String role = cursor.getString(0);
			allRoles.add(role);
		}
		
        cursor.close();
		
		return allRoles;
	}
	
	public static ArrayList getTitleNames() {
		
		ArrayList allTitles = new ArrayList<String>();
		
		String[] columns = { "title" };
		SQLiteDatabase db = database.getDatabase();
		
		Cursor cursor = db.query("title_names", columns, null, null, null, null, null);
		
		while (cursor.moveToNext()) {
			
			String title = cursor.getString(0);
			allTitles.add(title);
		}
		
        cursor.close();
		
		return allTitles;
	}
	
	public static ArrayList getMealNames() {
		
		ArrayList allMeals = new ArrayList<String>();
		
		String[] columns = { "name" };
		SQLiteDatabase db = database.getDatabase();
		
		// Sorted by name.
		Cursor cursor = db.query("meals", columns, null, null, null, null, "name");
		
		while (cursor.moveToNext()) {
			
			String meal = cursor.getString(0);
			allMeals.add(meal);
		}
		
        cursor.close();
		
		return allMeals;
	}
	
	public static ArrayList getVendorListNames() {
		
		ArrayList allItems = new ArrayList<String>();
		
		String[] columns = { "name" };
		SQLiteDatabase db = database.getDatabase();
		
		// Sorted by name.
		Cursor cursor = db.query("vendors_list", columns, null, null, null, null, "name");
		
		while (cursor.moveToNext()) {
			
			String item = cursor.getString(0);
			allItems.add(item);
		}
		
        cursor.close();
		
		return allItems;
	}
	
	public static float roundFloat(float f, int n) {
		
		// new BigDecimal(float) takes the float's exact binary value, so a decimal that looks like
		// a tie may sit slightly off it and round either way. The result is converted back to a
		// float, so it is the nearest float, not an exact decimal.
		BigDecimal floatToDecimal = new BigDecimal(f);
		BigDecimal roundedDecimal = floatToDecimal.setScale(n, BigDecimal.ROUND_HALF_UP);
		return roundedDecimal.floatValue();
	}
	
	public static float roundFloatHalfUp(float f, int n, boolean mode) {
		
		BigDecimal floatToDecimal = new BigDecimal(f);
		// Rounds to n places with exact ties going to the even digit. For example, 0.125 is exact
		// in binary and becomes 0.12.
		BigDecimal roundedDecimal = floatToDecimal.setScale(n, BigDecimal.ROUND_HALF_EVEN);
		return roundedDecimal.floatValue();
	}
	
	public static String stripNonNumeric(String string) {
		
		// Keeps only digits and dots: "$1,234.50" becomes "1234.50". Several dots are all kept,
		// and a null input throws.
		string = string.replaceAll("[^.0-9]", "");
		return string;
	}
	
	public static String formatTwoDecimals(float value) {
		
		// Uses the default locale, so the decimal separator may be a comma. In an English locale,
		// 3.14159 gives "3.14".
		return String.format("%.2f", value);
	}
	
	public static String formatCurrency(float value) {
		
		String formatted = "";
		// Symbol and grouping come from the device's default locale. In a US locale, 1234.5
		// becomes "$1,234.50".
		NumberFormat formatter = NumberFormat.getCurrencyInstance();
		
		double amount = value;
		try {
			formatted = formatter.format(amount);
		} catch (NumberFormatException e) {
			return formatted;
		}
		return formatted;
	}
	
	public static String floatToString(float f) {
		return Float.toString(f);
	}
	
	public static String getFilePathFromUri(Uri uri, ContentResolver resolver) {
		
		String[] filePathColumn = { MediaStore.MediaColumns.DATA };
		// Reads the MediaStore DATA column of the first row. A null cursor or an empty result
		// throws rather than returning null.
		Cursor cursor = resolver.query(uri, filePathColumn, null, null, null);
		
		int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
		cursor.moveToFirst();
		return cursor.getString(columnIndex);
	}
	
	public static File createImageFile() {

	    // Create an image file name
	    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
	    String imageFileName = "wp_" + timeStamp + ".jpg";
	    File image = new File(Environment.getExternalStoragePublicDirectory(
	            Environment.DIRECTORY_DCIM), imageFileName);

	    return image;
	}
	
	public static boolean isUnsetStatus(Context context) {
		
		EtiquettePrefs preferences = new EtiquettePrefs(context);
		// Returns true only when the stored envelope id is 0.
		return preferences.getEnvelopeId() == 0;
	}
	
	public static void hideKeyboard(Context context, Dialog dialog) {
		
		try {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the soft keyboard using the dialog's window token. Any failure, such as a
			// dialog without a window, is printed and ignored.
			imm.hideSoftInputFromWindow(dialog.getWindow().getDecorView().getWindowToken(), 0);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
