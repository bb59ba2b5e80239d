/*
 * Holds a writable SQLite handle from DataBaseHelper for subclasses; the constructor opens it at
 * once, and openDatabase can be called again to get the handle back after it was closed.
 */
package app.storage.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.dorratro.art.book.pages.number.paint.drawing.db.dbnumber.DataBaseHelper;

public class DatabaseBase {

	public Context context;

	public SQLiteDatabase db;

	public DataBaseHelper helper;

	public DatabaseBase(Context context) {
		this.context = context;

		helper = DataBaseHelper.getInstance(context);

		openDatabase();
	}

	public void openDatabase() throws SQLException {

		if (helper == null) {
			helper = DataBaseHelper.getInstance(context);
		}
		db = helper.getWritableDatabase();
	}

}
