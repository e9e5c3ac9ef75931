/*
 * SQLite store with three tables: notes, reminders that point at a note through NOTESID, and voice
 * notes. Trashing a note keeps its row: HISTORY switches between 0, listed by getAllData, and 1,
 * listed by getTrashData, and only deleteData drops the row. A reminder keeps RHISTORY 0 until
 * reminderLost or reminderUpdateStore sets it to 1, and reminderfatch counts the reminders still
 * ahead in time. The field db is opened in the constructor and serves the raw queries, and methods
 * that return a Cursor leave closing it to the caller.
 */
package com.dalneno.spidy.notesapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatabaseHelper extends SQLiteOpenHelper {

    //    creating Tabel
    // Notes book TABLE_NAME  voice Notes tblVoiceNotes,Reminder Table

    private static final String DATABASE_NAME = "db_NoteBook";
    public static final String TABLE_NAME = "tbl_notes";
    public static final String REMINDER = "tbl_reminder";
    public static final String tblVoiceNotes = "tbl_voiceNotes";
    /** REMINDERDATE's text: year first, so that text order is date order. */
    public static final String REMINDER_DATE_FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * Shared handle set in the constructor; the insert methods reassign it, and every rawQuery
     * method reads through it.
     */
    SQLiteDatabase db;

    //    Constructor
    public DatabaseHelper(Context context) {
        // Version 1; raising it makes onUpgrade drop every table along with its rows.
        super(context, DATABASE_NAME, null, 1);
        // On a fresh install this first open calls onCreate, which builds the tables.
        db = this.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // HISTORY is 0 for a listed note and 1 for a trashed one. NOTEDATE gets SQLite's
        // CURRENT_TIMESTAMP, which is UTC text, because insertData never sets it.
        String createTbl = "CREATE TABLE " + TABLE_NAME +
                " (ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "NOTESTITLE TEXT NOT NULL," +
                "NOTEDESCRIPTION TEXT NOT NULL," +
                "IMAGE_URL TEXT," +
                "NOTEDATE DATETIME DEFAULT CURRENT_TIMESTAMP," +
                "HISTORY INTERGER DEFAULT 0)";
        db.execSQL(createTbl);


        // Reminder
        String createTblReminder = "CREATE TABLE " + REMINDER +
                " (ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "REMINDERDATE TEXT," +
                "NOTESID INTERGER," +
                "RHISTORY INTERGER DEFAULT 0," +
                "RMIND TEXT)";
        db.execSQL(createTblReminder);
        // voice Notes
        String createTblVoiceNotes = "CREATE TABLE " + tblVoiceNotes +
                " (VID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "VNOTESTITLE TEXT," +
                "VNOTESPATH TEXT," +
                "VNOTESDATE TEXT," +
                "VNOTESHISTORY INTERGER DEFAULT 0)";
        db.execSQL(createTblVoiceNotes);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Runs inside the constructor's getWritableDatabase, before the field db is set, so it
        // works on the database it is given.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + REMINDER);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + tblVoiceNotes);
        onCreate(sqLiteDatabase);
    }

    // insert Create data
    //Create Data
    public boolean insertData(String notestitle, String notedescription, String image_url) {
        db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("NOTESTITLE", notestitle);
        contentValues.put("NOTEDESCRIPTION", notedescription);
        contentValues.put("IMAGE_URL", image_url);
        long result = db.insert(TABLE_NAME, null, contentValues);
        // insert returns the new row ID or -1, and AUTOINCREMENT IDs start at 1, so any positive
        // result means success.
        return (result > 0) ? true : false;
    }

    /*Get Last insertion Note*/
    public int lastNote() {
        int lastId = 0;
        // IDs are AUTOINCREMENT, so the newest note has the highest.
        Cursor cursor = db.rawQuery("SELECT MAX(ID) FROM " + TABLE_NAME, null);
        // Trashed notes count too, so the result is the row insertData just added only when no
        // other note insert came in between.
        if (cursor.moveToFirst()) {
            lastId = cursor.getInt(0);
        }
        cursor.close();
        return lastId;
    }

    //Update Data
    public boolean updateData(int id, String notestitle, String notesdescription, String image_url) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // Writing ID with its own value leaves the key unchanged.
        contentValues.put("ID", id);
        contentValues.put("NOTESTITLE", notestitle);
        contentValues.put("NOTEDESCRIPTION", notesdescription);
        contentValues.put("IMAGE_URL", image_url);
        // SQLite column names are case-insensitive, so "id" matches ID. An ID with no row, such as
        // 0, updates nothing and returns false.
        long result = db.update(TABLE_NAME, contentValues, "id = ?", new String[]{Integer.toString(id)});
        if (result > 0) {
            return true;
        } else {
            return false;
        }
    }

    /*Detele Data*/
    public void deleteData(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes the row outright, unlike dataUpdateStore, which keeps it for restoreData.
        // Reminders with this NOTESID stay in place.
        db.delete(TABLE_NAME, "id=?", new String[]{Integer.toString(id)});
    }

    /*Store  Update*/
    public boolean dataUpdateStore(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("HISTORY", 1);
        // Returns true whenever a row with that ID exists, even if HISTORY was already 1.
        long result = db.update(TABLE_NAME, contentValues, "id = ?", new String[]{Integer.toString(id)});
        if (result != 0) {
            return true;
        } else {
            return false;
        }
    }

    //    get trash data
    public Cursor getTrashData() {
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE HISTORY=1";
        // The caller owns the returned cursor and must close it.
        return db.rawQuery(query, null);
    }

    /*Restrore data*/
    public boolean restoreData(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("HISTORY", 0);
        long result = db.update(TABLE_NAME, contentValues, "id = ?", new String[]{Integer.toString(id)});
        if (result != 0) {
            return true;
        } else {
            return false;
        }
    }

    //    get all data
    public Cursor getAllData() {
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE HISTORY=0";
        // The caller owns the returned cursor and must close it.
        return db.rawQuery(query, null);
    }

    /*start Reminder*/
    //insert Reminder data
    public boolean insertReminder(String reminderDate, int notesID,String rmind) {
        db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("REMINDERDATE", reminderDate);
        contentValues.put("NOTESID", notesID);
        contentValues.put("RMIND", rmind);
        long results = db.insert(REMINDER, null, contentValues);
        // insert returns -1 on error.
        return results > 0;
    }

    /*Get Last insertion Reminder*/
    public int lastReminder() {
        int lastId = 0;
        // last_insert_rowid() is the most recent insert on this connection in any table, repeated
        // once per reminder row, so call this right after insertReminder. With no reminder rows
        // the query returns nothing and the result is 0.
        String sql = "SELECT last_insert_rowid() FROM " + REMINDER;
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            lastId = cursor.getInt(0);
        }
        cursor.close();
        return lastId;
    }

    /*Get Specific Notes List Reminder*/
    public Cursor getReminderList(int notesID) {
        // Two result columns are named ID, so callers read them by position: 0 is the note ID and
        // 4 the reminder ID. notesID is an int, so concatenating it can't alter the SQL.
        String getReminderQuery = "SELECT tbl_notes.ID," +
                "tbl_notes.NOTESTITLE," +
                "tbl_notes.NOTEDESCRIPTION," +
                "tbl_reminder.REMINDERDATE," +
                " tbl_reminder.ID," +
                "tbl_reminder.RHISTORY " +
                "FROM tbl_notes," +
                "tbl_reminder " +
                "WHERE tbl_reminder.NOTESID=" +
                " tbl_notes.ID " +
                "AND tbl_reminder.NOTESID = " +
                notesID;
        return db.rawQuery(getReminderQuery, null);
    }

    /*Get Reminder Add Reminder list*/

    public Cursor getReminder() {
        // Lists every note, trashed ones included, with COUNT_VAL holding the number of its
        // reminders, or 0 when it has none.
        String getNotesQuery = "SELECT tbl_notes.ID," +
                "tbl_notes.NOTESTITLE," +
                "tbl_notes.NOTEDESCRIPTION," +
                "(SELECT COUNT(1) FROM tbl_reminder " +
                "WHERE tbl_reminder.NOTESID=tbl_notes.ID) AS COUNT_VAL " +
                "FROM tbl_notes";
        return db.rawQuery(getNotesQuery, null);
    }

    public void deleteReminder(int remId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(REMINDER, "id=?", new String[]{Integer.toString(remId)});
    }

    /*Delete remainder*/
    //Delete Specific Notes List Reminder
    public void deleteAllReminder(int notesid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(REMINDER, "NOTESID=?", new String[]{Integer.toString(notesid)});
    }
    /*Fatch Reminder*/
    public int reminderfatch(int notesid) {
        Calendar c = Calendar.getInstance();

        SimpleDateFormat df = new SimpleDateFormat(REMINDER_DATE_FORMAT);
        String newFormatDate = df.format(c.getTime());
        // REMINDERDATE is compared as text with the current time in REMINDER_DATE_FORMAT, so it
        // must be stored in exactly that format.
        String reminder = "SELECT ID FROM " + REMINDER +
                " WHERE NOTESID=" + notesid +
                " AND REMINDERDATE > '" + newFormatDate + "'";
        Cursor fatchReminder = db.rawQuery(reminder, null);
        int reminderFatch = fatchReminder.getCount();
        fatchReminder.close();
        return reminderFatch;
    }

    /*delete Reminder*/
    public int reminderDelete(int notesid) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Same delete as deleteAllReminder, but returns how many rows were removed, 0 when the
        // note had no reminders.
        return db.delete(REMINDER, "NOTESID=?", new String[]{Integer.toString(notesid)});
    }

    /*Get Reminder is Lost*/
    public void reminderLost() {
        SQLiteDatabase db = this.getWritableDatabase();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat(REMINDER_DATE_FORMAT);
        String newFormatDate = df.format(c.getTime());
        // The comparison is strict, so until the next minute a reminder for the current minute is
        // neither counted by reminderfatch nor marked here.
        String reminder = "SELECT * FROM tbl_reminder WHERE REMINDERDATE < '" + newFormatDate + "'";
        Cursor lostReminder = db.rawQuery(reminder, null);
        while (lostReminder.moveToNext()) {
            // Each past reminder gets its own update, including ones already at RHISTORY 1.
            int rem = lostReminder.getInt(lostReminder.getColumnIndex("ID"));
            reminderUpdateStore(rem);
        }
        lostReminder.close();
    }

    //    Update RHISTORY
    public boolean reminderUpdateStore(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("RHISTORY", 1);
        // True whenever the ID exists, even if RHISTORY was already 1.
        long result = db.update(REMINDER, contentValues, "ID = ?", new String[]{Integer.toString(id)});
        if (result != 0) {
            return true;
        } else {
            return false;
        }
    }
    /*Start Voice Notes*/

    /*Insert voice Notes*/
    public boolean insertVoiceNotes(String vtitle, String vnotespath, String vnotesdate) {
        db = this.getWritableDatabase();
        db = this.getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("VNOTESTITLE", vtitle);
        contentValues.put("VNOTESPATH", vnotespath);
        contentValues.put("VNOTESDATE", vnotesdate);
        // VNOTESHISTORY takes its default of 0.
        long results = db.insert(tblVoiceNotes, null, contentValues);
        return results > 0;
    }
    //    Get voiceNotes List
    public Cursor getAllVoiceNotes() {
        String query = "SELECT * FROM " + tblVoiceNotes;
        // Returns all voice notes whatever VNOTESHISTORY holds, and the caller closes the cursor.
        return db.rawQuery(query, null);
    }

    public void deleteVoiceNotes(int vnotDel) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(tblVoiceNotes, "VID=?", new String[]{Integer.toString(vnotDel)});
    }

}
