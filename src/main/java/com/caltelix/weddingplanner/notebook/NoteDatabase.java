/*
 * Reads and writes notes in the notebook table of the shared database reached through
 * AppUtils.database, and stores each note's images as JPEG files in a notebook folder under the
 * directory given to the constructor. Rows become EventScheduleBean objects through cursorToNote,
 * while the four image paths live in columns picture_1 to picture_4 and are read separately by
 * getImagePaths. saveNote first inserts or updates the text columns, then, when the id is not -1,
 * writes the image files and updates the path columns in a second update.
 */
package com.caltelix.weddingplanner.notebook;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.util.Log;

import com.caltelix.weddingplanner.common.AppUtils;
import com.caltelix.weddingplanner.beans.EventScheduleBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class NoteDatabase extends DatabaseBase {

    /**
     * Root directory for the image files; the notebook subfolder is created under it when needed.
     */
    private String storageDir;

    public NoteDatabase(String filesDir){
        storageDir = filesDir;
    }

    /**
     * Returns every row in the table's default order as EventScheduleBean objects; an empty table
     * gives an empty list.
     */
    public ArrayList getAllNotes(){
        ArrayList notes = new ArrayList();
        Cursor cursor = AppUtils.database.getDatabase().query("notebook", null, null, null, null, null, null);
        while(cursor.moveToNext()){
            notes.add(cursorToNote(cursor));
        }
        cursor.close();
        return notes;
    }

    private EventScheduleBean cursorToNote(Cursor cursor){
        int id = cursor.getInt(cursor.getColumnIndex("id"));
        String name = cursor.getString(cursor.getColumnIndex("subject"));
        long date;
        // date_time is stored as text holding milliseconds, so "86400000" becomes 86400000L, and
        // an empty string reads as 0.
        String dateTimeMillis = cursor.getString(cursor.getColumnIndex("date_time"));
        if(dateTimeMillis.equals("")){
            date = 0;
        }else{
            date = Long.valueOf(dateTimeMillis);
        }
        String description = cursor.getString(cursor.getColumnIndex("notes"));
        return new EventScheduleBean(id, name, date, description);
    }

    /**
     * Returns null when no row has the id; only the first matching row is used.
     */
    public EventScheduleBean getNote(int noteId){
        String whereClause = "id=" + noteId;
        Cursor cursor = AppUtils.database.getDatabase().query("notebook", null, whereClause, null, null, null, null);
        EventScheduleBean note = null;
        if(cursor.moveToFirst()){
            note = cursorToNote(cursor);
        }
        cursor.close();
        return note;
    }

    /**
     * Always returns four entries in column order; if the row is missing all four stay null, and
     * empty slots come back as the empty strings that saveImages writes.
     */
    public String[] getImagePaths(int noteId){
        String[] columns = {"picture_1", "picture_2", "picture_3", "picture_4"};
        String whereClause = "id=" + noteId;
        Cursor cursor = AppUtils.database.getDatabase().query("notebook", columns, whereClause, null, null, null, null);
        String[] imgPaths = new String[4];
        if (cursor.moveToFirst()){
            for(int i=0; i<4; i++){
                // Index i matches the column because the query selected exactly the four picture
                // columns in this order.
                imgPaths[i] = cursor.getString(i);
            }
        }
        cursor.close();
        return imgPaths;
    }

    /**
     * Pass -1 to insert a new row; any other id updates that row. Returns the row id, which is -1
     * after a failed insert, and in that case no images are written.
     */
    public int saveNote(int noteId, EventScheduleBean bean, Bitmap[] bitmaps){
        ContentValues values = new ContentValues();
        values.put("subject", bean.getName());
        values.put("date_time", String.valueOf(bean.getDate()));
        values.put("notes", bean.getDescription());
        if(noteId == -1) {
            // insert returns a long row id, or -1 on failure, which is narrowed to int here.
            noteId = (int) AppUtils.database.getDatabase().insert("notebook", null, values);
        }else {
            String whereClause = "id=" + noteId;
            AppUtils.database.getDatabase().update("notebook", values, whereClause, null);
        }
        if(noteId != -1){
            saveImages(noteId, bitmaps);
        }
        return noteId;
    }

    /**
     * Writes each non-null bitmap to wp_note_<id>_<index>.jpg, so note 7 at index 2 becomes
     * wp_note_7_2.jpg, and deletes the file for a null slot so that a removed image's file goes
     * away on save.
     */
    private void saveImages(int noteId, Bitmap[] bitmaps){
        String[] imgPaths = new String[4];
        for(int i=0; i<bitmaps.length; i++){
            Bitmap bitmap = bitmaps[i];
            File imageFile = new File(getImageDirectory(), "wp_note_" + String.valueOf(noteId) + "_" + String.valueOf(i) + ".jpg");
            if(bitmap != null) {
                try {
                    FileOutputStream outputStream;
                    outputStream = new FileOutputStream(imageFile);
                    // Quality 100 keeps full JPEG quality; the path is recorded only after the
                    // stream closes without error.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.close();
                    imgPaths[i] = imageFile.getAbsolutePath();
                } catch (FileNotFoundException e) {
                    // A failed write stores an empty path, so the slot loads as empty next time.
                    imgPaths[i] = "";
                    e.printStackTrace();
                } catch (IOException e) {
                    imgPaths[i] = "";
                    e.printStackTrace();
                }
            }else{
                if(imageFile.exists()){
                    imageFile.delete();
                }
                imgPaths[i] = "";
            }
        }
        // All four path columns are rewritten on every save, so the stored paths match the files
        // just written.
        ContentValues values = new ContentValues();
        values.put("picture_1", imgPaths[0]);
        values.put("picture_2", imgPaths[1]);
        values.put("picture_3", imgPaths[2]);
        values.put("picture_4", imgPaths[3]);
        String whereClause = "id=" + noteId;
        int rowCount = AppUtils.database.getDatabase().update("notebook", values, whereClause, null);
        Log.e("NotebookDBProcess", "Image update rows:" + rowCount);
    }

    private String getImageDirectory(){
        File directory = new File(storageDir, "notebook");
        // Runs on every call and has no effect when the folder already exists.
        directory.mkdirs();
        return directory.getAbsolutePath();
    }

}
