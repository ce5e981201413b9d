/*
 * Writes the bride and groom as two contact rows. Each name is split into first, middle and last
 * parts, and an optional photo file is encoded to Base64. A row is updated in place when couple
 * rows already exist and inserted otherwise. Each inserted contact also gets a linked meal row and
 * attendee row. The existence check runs once, before either row is written, so both people take
 * the same path.
 */
package com.caltelix.weddingplanner.newwedding;

import android.content.ContentValues;

import com.caltelix.weddingplanner.contacts.ExporterBase;
import com.caltelix.weddingplanner.util.AppUtils;

import static com.caltelix.weddingplanner.common.AppUtils.database;

public class WeddingContactSaver extends ExporterBase {
  public void saveCouple(String bride, String groom, String bridePhotoPath, String groomPhotoPath) {
    String photo;

    // Both names must be non-null because they are trimmed at once.
    bride = bride.trim();
    groom = groom.trim();

    // Limit 3 keeps everything after the second space in the last token: "Ann Marie Lee Ray" gives
    // first Ann, middle Marie, last "Lee Ray", while "Ann Ray" gives last Ray and an empty middle.
    String[] brideTokens = bride.split(" ", 3);
    String[] groomTokens = groom.split(" ", 3);

    boolean coupleExists = hasCoupleContact();

    for (int i = 0; i < 2; i++) {
      ContentValues cv = new ContentValues();

      String fName = "", mName = "", lName = "", gender, title = "", roll, friendOf;
      switch (i) {
        case 0:
          fName = brideTokens.length > 0 ? brideTokens[0] : "";
          mName = brideTokens.length > 2 ? brideTokens[1] : "";
          // With no middle token, the second token (if any) becomes the last name; a single word
          // leaves middle and last empty.
          lName = mName.equals("") ? (brideTokens.length > 1 ? brideTokens[1] : "") : brideTokens[2];

          gender = "Female";
          roll = friendOf = "Bride";
          title = "Miss";
          photo = "";

          // A null or blank path stores an empty photo, which on an update replaces any saved one.
          if (bridePhotoPath != null && !bridePhotoPath.trim().equals("")) {
            photo = AppUtils.encodeBitmapToBase64(AppUtils.decodeBitmapFile(bridePhotoPath));
          }
          break;

        case 1:
          fName = groomTokens.length > 0 ? groomTokens[0] : "";
          mName = groomTokens.length > 2 ? groomTokens[1] : "";
          lName = mName.equals("") ? (groomTokens.length > 1 ? groomTokens[1] : "") : groomTokens[2];

          gender = "Male";
          roll = friendOf = "Groom";
          title = "Mr.";
          photo = "";

          if (groomPhotoPath != null && !groomPhotoPath.trim().equals("")) {
            photo = AppUtils.encodeBitmapToBase64(AppUtils.decodeBitmapFile(groomPhotoPath));
          }
          break;

        default:
          gender = roll = friendOf = "";
          photo = "";
          break;
      }

      cv.put("firstname", fName);
      cv.put("middlename", mName);
      cv.put("lastname", lName);
      cv.put("gender", gender);
      cv.put("category", "Adult");
      cv.put("photo", photo);
      cv.put("list", "A List");
      cv.put("friendof", friendOf);
      cv.put("roles", roll);
      cv.put("area", "Local");
      cv.put("iscouple", true);

      // Title, address and contact fields are set only on insert, so an update keeps the values
      // already stored.
      if (!coupleExists) {
        cv.put("title", title);
        cv.put("suffix", "");
        cv.put("nickname", "");
        cv.put("email", "");
        cv.put("homeno", "");
        cv.put("offno", "");
        cv.put("addrline1", "");
        cv.put("addrline2", "");
        cv.put("city", "");
        cv.put("state", "");
        cv.put("zip", "");
        cv.put("comments", "");
      }

      int contact_id = 0;

      if (coupleExists) {
        // Rows are matched by role, so the update reaches every row whose roles is exactly Bride
        // or Groom.
        String whereClause = "roles='" + roll + "'";
        database.getDatabase().update("addcontact", cv, whereClause, null);
      } else {
        contact_id = (int) database.getDatabase().insert("addcontact", null, cv);
        addAttendee(contact_id);
      }
    }
  }

  private void addAttendee(int contactId) {
    // Create a Meal for the attendance.
    ContentValues cv = new ContentValues();
    cv.put("contact_id", contactId);
    cv.put("attending", true);
    cv.put("rsvp_id", 0);
    cv.put("meal", "");
    // Insert value.
    int mealId = (int) database.getDatabase().insert("rsvp_meals", null, cv);

    // Register the contact's meal as an attendee.
    cv = new ContentValues();
    // The meal row is inserted first because the attendee row stores its id.
    cv.put("attnd_meal_id", mealId);
    database.getDatabase().insert("attendees", null, cv);
  }

  private boolean hasCoupleContact() {
    // Check if there is a couple already added in the contact.
    long count = database.countRows("addcontact", "iscouple=1");
    return (int) count > 0;
  }

}
