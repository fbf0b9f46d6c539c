/*
 * Keeps the step rows in the SQLite file step.db, opened lazily through a cached SQLiteOpenHelper.
 * The select and delete helpers build an "IN" condition only on whitelisted columns and bind the
 * values, while insert and update map a StepData to its today and step columns.
 */
package com.alleria.yiliaochaoren.step;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * SQLite store for the step rows. Only StepData is an entity (table "StepData"). init(Context)
 * is called by MyApplication; the database opens on first use. Values always go in as "?".
 */
public class DbUtils {

    private static final String DB_NAME = "step.db";
    private static final String TABLE = "StepData";
    /**
     * Field names are joined into the SQL text, so only these column names are accepted.
     */
    private static final List<String> COLUMNS = Arrays.asList("id", "today", "step");
    private static Context context;
    private static SQLiteOpenHelper helper;

    /** Sets the application context; a different context (a new Application) reopens the database. */
    public static synchronized void init(Context c) {
        Context app = c.getApplicationContext();
        // Compared by reference; the same application context keeps the open helper.
        if (app != context) {
            context = app;
            // Dropping the helper makes the next db() call build one on the new context.
            helper = null;
        }
    }

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            if (context == null) {
                // Any query before init fails here instead of with a null context.
                throw new IllegalStateException("DbUtils.init was not called");
            }
            // Version 1 with an empty onUpgrade: a table change needs a version bump and upgrade
            // code, or existing databases keep the old schema.
            helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // id is AUTOINCREMENT, so insert returns a new id for each row.
                    db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, today TEXT, step TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        // The helper keeps the opened database, so calling this on every operation does not reopen
        // the file.
        return helper.getWritableDatabase();
    }

    /** "field IN (?,?..)" for a known column of the entity. */
    private static String where(Class<?> clazz, String field, String[] values) {
        // Only StepData has a table here, so any other class is rejected.
        if (clazz != StepData.class) {
            throw new IllegalArgumentException("not an entity: " + clazz);
        }
        // Unknown columns and null or empty value arrays throw, so an "IN ()" with no values is
        // never built.
        if (!COLUMNS.contains(field) || values == null || values.length == 0) {
            throw new IllegalArgumentException("bad condition on " + field);
        }
        // Three values give "today IN (?,?,?)", one "?" for each value, and the array is bound in
        // the same order.
        StringBuilder sb = new StringBuilder(field).append(" IN (?");
        for (int i = 1; i < values.length; i++) sb.append(",?");
        return sb.append(")").toString();
    }

    public static <T> List<T> getQueryByWhere(Class<T> clazz, String field, String[] values) {
        List<T> list = new ArrayList<>();
        Cursor cursor = db().query(TABLE, new String[]{"id", "today", "step"}, where(clazz, field, values),
                values, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                StepData data = new StepData();
                data.setId(cursor.getInt(0));
                data.setToday(cursor.getString(1));
                data.setStep(cursor.getString(2));
                // The cast always succeeds, since where has already rejected any class other than
                // StepData.
                list.add(clazz.cast(data));
            }
        } finally {
            // finally closes the cursor even when reading a row throws.
            cursor.close();
        }
        return list;
    }

    public static <T> void deleteWhere(Class<T> clazz, String field, String[] values) {
        db().delete(TABLE, where(clazz, field, values), values);
    }

    /** Inserts the row and sets its new id. */
    public static void insert(StepData data) {
        // SQLiteDatabase.insert returns -1 on failure, which then becomes the object's id.
        data.setId((int) db().insert(TABLE, null, values(data)));
    }

    /** Updates the row with data's id. */
    public static void update(StepData data) {
        // The row is found by data's id; an id that matches no row changes nothing.
        db().update(TABLE, values(data), "id = ?", new String[]{String.valueOf(data.getId())});
    }

    private static ContentValues values(StepData data) {
        ContentValues cv = new ContentValues();
        cv.put("today", data.getToday());
        cv.put("step", data.getStep());
        return cv;
    }
}
