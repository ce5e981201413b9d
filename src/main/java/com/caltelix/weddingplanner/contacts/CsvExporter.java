/*
 * Writes every row of the addcontact table to contacts.csv in a Wedding_Planner folder on external
 * storage and returns the file's path. Twenty-three columns are queried. The five address columns
 * are merged by joinAddress into one cell and a running row number is added, giving twenty cells
 * per row that line up with the twenty headers. The path is returned only when at least one
 * contact was written; an empty table or an IOException yields an empty string.
 */
package com.caltelix.weddingplanner.contacts;

import android.database.Cursor;
import android.os.Environment;

import au.com.bytecode.opencsv.CSVWriter;

import com.caltelix.weddingplanner.util.AppUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class CsvExporter extends ExporterBase {

    public String exportToCsv() {
        String csvFilePath = "";
        try {
            File dir = new File(Environment.getExternalStorageDirectory(),
                    "Wedding_Planner");
            // mkdirs also creates missing parent folders. Its result is not checked, so a failure
            // shows up as an IOException from the FileWriter.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            CSVWriter writer = new CSVWriter(new FileWriter(dir.getAbsolutePath()
                    + "/contacts.csv"));
            String[] columns = new String[]{"id",
                    "title", "firstname",
                    "middlename", "lastname",
                    "nickname", "suffix",
                    "gender", "category", "email",
                    "homeno", "offno",
                    "addrline1", "addrline2",
                    "city", "state", "zip",
                    "list", "friendof",
                    "roles", "area", "comments",
                    "iscouple"};
            String[] columnHeaders = new String[]{"No.", "Contact Id", "Title",
                    "First Name", "Middle Name", "Last Name", "Nick Name",
                    "Suffix", "Gender", "Category", "Email", "PhoneNo(Home)",
                    "PhoneNo(Office)", "Address", "A-B", "Friend Of", "Role",
                    "Area", "Comments", "Is Couple"};
            // The database comes from the common AppUtils, while joinAddress comes from the util
            // AppUtils imported above.
            Cursor cursor = com.caltelix.weddingplanner.common.AppUtils.database.getDatabase().query(
                    "addcontact", columns, null, null, null, null, null);
            // The count is taken before the rows are read. With zero rows the file still gets its
            // header line, but the method returns an empty string.
            int cnt = cursor.getCount();
            writer.writeNext(columnHeaders);
            int index = 1;
            // Cells follow the column order above. With three contacts, the rows are numbered 1 to
            // 3 after the header, and an iscouple of 0 becomes "No" while any other value becomes
            // "Yes".
            while (cursor.moveToNext()) {
                writer.writeNext(new String[]{String.valueOf(index++),
                        String.valueOf(cursor.getInt(0)), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5),
                        cursor.getString(6), cursor.getString(7),
                        cursor.getString(8), cursor.getString(9),
                        cursor.getString(10), cursor.getString(11),
                        AppUtils.joinAddress(cursor.getString(12),
                                cursor.getString(13), cursor.getString(14),
                                cursor.getString(15), cursor.getString(16)),
                        cursor.getString(17), cursor.getString(18),
                        cursor.getString(19), cursor.getString(20),
                        cursor.getString(21),
                        cursor.getInt(22) == 0 ? "No" : "Yes"});
            }
            cursor.close();
            writer.close();
            if (cnt > 0) {
                csvFilePath = dir.getAbsolutePath() + "/contacts.csv";
            }
        } catch (IOException e) {
            csvFilePath = "";
            e.printStackTrace();
        }

        return csvFilePath;
    }

}
