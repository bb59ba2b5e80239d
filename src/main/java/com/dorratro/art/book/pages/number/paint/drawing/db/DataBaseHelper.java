/*
 * Opens one SQLite file per subclass through a cached helper and creates three tables on first
 * open. The version stays at 1, so onCreate runs only when the file does not exist yet.
 * getInstance keeps one helper and replaces it only when given a context whose application context
 * differs from the stored one.
 */
package com.dorratro.art.book.pages.number.paint.drawing.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The colour database: the palette of each map (SECTORS_TABLE), the saved drawings
 * (tbl_preferences) and the saved works (tbl_save_img, read by column index in this order).
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    public enum SECTORS {SECTORS_PHIL}

    public enum TABLES {SECTORS_TABLE}

    private static DataBaseHelper instance;
    private final Context context;

    protected DataBaseHelper(Context context, String name) {
        super(context, name, null, 1);
        this.context = context;
    }

    public static synchronized DataBaseHelper getInstance(Context context) {
        // The comparison uses the application context, so calls from different activities of the
        // same app reuse one helper.
        if (instance == null || !instance.isFor(context)) {
            instance = new DataBaseHelper(context.getApplicationContext(), "paint_by_color.db");
        }
        return instance;
    }

    protected boolean isFor(Context context) {
        return this.context == context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLES.SECTORS_TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, map TEXT, color INTEGER)");
        db.execSQL("CREATE TABLE tbl_preferences (id TEXT PRIMARY KEY, all_data TEXT)");
        // UNIQUE (app_id, image_id) allows one row per picture; under SQLite's default conflict
        // rule, a second insert with the same pair is rejected.
        db.execSQL("CREATE TABLE tbl_save_img (image_path TEXT, image_id TEXT, app_id TEXT, is_saved INTEGER, progress INTEGER,"
                + " is_fav INTEGER, all_data TEXT, image_url TEXT, thumb_url TEXT, created_at TEXT, Title TEXT, is_lock INTEGER,"
                + " UNIQUE (app_id, image_id))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
