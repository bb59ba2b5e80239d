/*
 * Gives subclasses a shared Context, the DataBaseHelper from getInstance and a writable
 * SQLiteDatabase; the constructor opens it at once, and openDatabase fetches the helper again if
 * it is null before reopening.
 */
package app.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dorratro.art.book.pages.number.paint.drawing.db.DataBaseHelper;

public class BaseDao {
    public DataBaseHelper dbHelper;
    public SQLiteDatabase database;
    public Context context;

    public BaseDao(Context context) {
        this.context = context;
        dbHelper = DataBaseHelper.getInstance(context);
        openDatabase();
    }

    public void openDatabase() throws SQLException {
        if (dbHelper == null)
            dbHelper = DataBaseHelper.getInstance(context);
        database = dbHelper.getWritableDatabase();
    }
}
