/*
 * Maps rows of the vendors table to Vendor beans and back. Every read goes through readVendor,
 * which looks up columns by name, so the table's column order does not matter. Each method opens
 * and closes its own cursor, so no cursor state carries over between calls. saveVendor serves both
 * insert and update, choosing between them by the id it is given.
 */
package com.caltelix.weddingplanner.vendors;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caltelix.weddingplanner.beans.Vendor;
import com.caltelix.weddingplanner.common.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads and writes the vendors table through the shared AppUtils.database.
 */
public class VendorRepository extends BaseRepository {

    public VendorRepository() {
    }

    /**
     * Returns 0 when the count query yields no row.
     */
    public int getVendorCount() {
        Cursor c = AppUtils.database.rawQuery("select count(*) as total_count from vendors");
        int count = 0;
        if (c.moveToFirst()) {
            // Column 0 is the total_count alias.
            count = c.getInt(0);
        }
        c.close();
        return count;
    }

    /**
     * Groups vendors into a LinkedHashMap from category to an ArrayList of Vendor. The query sorts
     * by category and the map keeps insertion order, so keys come out in that sort order. For
     * example, rows (Florist, A), (Band, B), (Florist, C) give Band=[B], Florist=[A, C]. An empty
     * table gives an empty map.
     */
    public Map getVendorsByCategory() {
        Map map = new LinkedHashMap();
        SQLiteDatabase db = AppUtils.database.getWritableDatabase();
        // The null columns argument selects every column, and the last argument is the ORDER BY
        // clause.
        Cursor c = db.query("vendors", null, null, null, null, null, "category");
        while (c.moveToNext()) {
            Vendor vendor = readVendor(c);
            // LinkedHashMap accepts a null key, so vendors with no category are grouped together
            // under null.
            if (map.containsKey(vendor.getCategory())) {
                ((ArrayList) map.get(vendor.getCategory())).add(vendor);
            } else {
                ArrayList list = new ArrayList();
                list.add(vendor);
                map.put(vendor.getCategory(), list);
            }
        }

        c.close();

        return map;
    }

    /**
     * Reads the cursor's current row and expects all ten named columns, which the full-column
     * queries here supply.
     */
    private Vendor readVendor(Cursor c) {
        int id = c.getInt(c.getColumnIndex("id"));
        String category = c.getString(c.getColumnIndex("category"));
        String name = c.getString(c.getColumnIndex("vendor"));
        String address = c.getString(c.getColumnIndex("address"));
        String contact = c.getString(c.getColumnIndex("contact"));
        String phone = c.getString(c.getColumnIndex("phone"));
        String fax = c.getString(c.getColumnIndex("fax"));
        String email = c.getString(c.getColumnIndex("email"));
        String website = c.getString(c.getColumnIndex("website"));
        String notes = c.getString(c.getColumnIndex("notes"));
        return new Vendor(id, category, name, address, contact, phone, fax, email, website, notes);
    }

    /**
     * Returns null when no row has that id; otherwise it builds the vendor from the first matching
     * row.
     */
    public Vendor getVendor(int id) {
        String sql = "id=" + id;
        SQLiteDatabase db = AppUtils.database.getWritableDatabase();
        Cursor c = db.query("vendors", null, sql, null, null, null, null);
        Vendor vendor = null;
        if (c.moveToFirst()) {
            vendor = readVendor(c);
        }
        c.close();

        return vendor;
    }

    /**
     * Puts the nine editable fields but never the id column, so the table supplies the id on
     * insert.
     */
    public int saveVendor(int id, Vendor vendor) {
        ContentValues cv = new ContentValues();
        cv.put("category", vendor.getCategory());
        cv.put("address", vendor.getAddress());
        cv.put("vendor", vendor.getName());
        cv.put("contact", vendor.getContact());
        cv.put("email", vendor.getEmail());
        cv.put("fax", vendor.getFax());
        cv.put("notes", vendor.getNotes());
        cv.put("phone", vendor.getPhone());
        cv.put("website", vendor.getWebsite());

        // -1 means a new vendor: insert it and return the generated id
        if (id == -1) {
            // SQLiteDatabase.insert returns the new row id as a long, or -1 on failure, so a
            // failed insert also returns -1.
            id = (int) AppUtils.database.getWritableDatabase().insert("vendors", null, cv);
        } else {
            String sql = "id=" + id;
            // The affected-row count is discarded, so an id with no matching row still comes back
            // unchanged.
            AppUtils.database.getWritableDatabase().update("vendors", cv, sql, null);
        }
        return id;
    }
}
