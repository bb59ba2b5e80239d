/*
 * Gives the number mode its own cached helper over a second file with the parent's schema. Its
 * static instance is separate from the parent's, so both helpers can be cached side by side.
 */
package com.dorratro.art.book.pages.number.paint.drawing.db.dbnumber;

import android.content.Context;

/**
 * The number database: the same tables as the colour database, in a file of its own.
 */
public class DataBaseHelper extends com.dorratro.art.book.pages.number.paint.drawing.db.DataBaseHelper {
    private static DataBaseHelper instance;

    private DataBaseHelper(Context context) {
        super(context, "paint_by_number.db");
    }

    public static synchronized DataBaseHelper getInstance(Context context) {
        if (instance == null || !instance.isFor(context)) {
            instance = new DataBaseHelper(context.getApplicationContext());
        }
        return instance;
    }
}
