/*
 * Reads and writes three SQLite tables through the inherited handle. The sector table holds one
 * color per row, tagged with this store's sector. tbl_save_img records each artwork by app_id and
 * image_id, with its progress, favourite flag and paths. tbl_preferences maps text keys to text.
 * Colors are cached in colorValues, with the matching row ids at the same index in ids, and
 * Share.colors is filled from that cache. loadColors or saveColors must run before updateColor.
 */
package app.storage.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorratro.art.book.pages.number.paint.drawing.db.dbnumber.DataBaseHelper;
import com.dorratro.art.book.pages.number.paint.drawing.model.mainscreeen.FavObject;
import com.dorratro.art.book.pages.number.paint.drawing.utils.Share;

import drawing.ArtworkInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SavedDataStore extends DatabaseBase {

	/**
	 * table.toString() is the table name in every sector query, and sector.toString() is the value
	 * matched in its map column.
	 */
	public final DataBaseHelper.TABLES table = DataBaseHelper.TABLES.SECTORS_TABLE;
	public DataBaseHelper.SECTORS sector;


	public ArrayList<Integer> colorValues;
	/**
	 * Row ids parallel by index to colorValues; updateColor finds its row through
	 * ids.get(position).
	 */
	public ArrayList<Integer> ids;

	public SavedDataStore(Context context, DataBaseHelper.SECTORS sector) {
		super(context);

		this.sector = sector;
		ids = new ArrayList<Integer>();


	}



	/**
	 * With no where clause, rows of every sector are deleted; returns the count removed and leaves
	 * the colorValues cache unchanged.
	 */
	public int clearTable() {
		if (!db.isOpen()) {
			openDatabase();
		}
		return db.delete(table.toString(), null, null);
	}


	/**
	 * Returns the second column of the matching tbl_preferences row, or null when nothing matches
	 * or an error is thrown.
	 */
	public String getPreference(String preferenceName) {


		try {
			if (!db.isOpen()) {
				openDatabase();
			}
			String selectquery = "select * FROM tbl_preferences WHERE id = ?";
			Cursor cursor = db.rawQuery(selectquery, new String[]{String.valueOf(preferenceName)});

			String all_data = null;
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				all_data = cursor.getString(1);
				Log.d("all_data", "---" + all_data);

				cursor.close();
				return all_data;
			}
			cursor.close();

		} catch (Throwable ex) {
			ex.printStackTrace();

		}
		return null;
	}


	/**
	 * Rows with progress 100, newest day first; date() drops the time, so rows from the same day
	 * come in no fixed order. Fields are read by column position, so the table's column order must
	 * stay as it is. Returns an empty list when nothing matches and null when the query fails.
	 */
	public ArrayList<ArtworkInfo> getCompletedImages() {
		try {
			openDatabase();
			String selectquery = "select * FROM tbl_save_img WHERE progress = 100 ORDER BY date(created_at) DESC";
			Cursor cursor = db.rawQuery(selectquery, null);
			ArrayList<ArtworkInfo> allAssetData = new ArrayList<>();


			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						String path = cursor.getString(0);
						ArtworkInfo artworkInfo = new ArtworkInfo();

						artworkInfo.setCredit(cursor.getString(0));
						artworkInfo.setAuthor(cursor.getString(1));
						artworkInfo.setTitle(cursor.getString(2));
						artworkInfo.setWidth(cursor.getInt(4));
						artworkInfo.setImageUrl(cursor.getString(7));
						artworkInfo.setDescription(cursor.getString(8));
						artworkInfo.setCaption(cursor.getString(9));
						artworkInfo.setThumbUrl(cursor.getString(10));
						artworkInfo.setHeight(cursor.getInt(11));


							Log.e("path----", "path" + path + "///" + cursor.getString(5));

							allAssetData.add(artworkInfo);

					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			return allAssetData;

		} catch (Exception ex) {
			ex.printStackTrace();

		}
		return null;
	}


	/**
	 * SQLite's date() parses this pattern, which the ORDER BY date(created_at) queries rely on;
	 * Locale.US keeps the digits ASCII.
	 */
	public final String currentTimestamp() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		return sdf.format(new Date());
	}
	/**
	 * Like getCompletedImages but filtered on is_fav = 1, the value saveImage stores for a true
	 * flag.
	 */
	public ArrayList<FavObject> getFavorites() {


		try {
			openDatabase();
			String selectquery = "select * FROM tbl_save_img WHERE is_fav = 1 ORDER BY date(created_at) DESC";
			Cursor cursor = db.rawQuery(selectquery, null);
			ArrayList<FavObject> allAssetData = new ArrayList<>();


			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						String path = cursor.getString(0);
						FavObject fav = new FavObject();
						fav.setPath(cursor.getString(0));
						fav.setImage_id(cursor.getString(1));
						fav.setApp_id(cursor.getString(2));
						fav.setProgress(cursor.getInt(4));
						Log.e("TAG : ", "getFavData: number Progress Percentage :: " + fav.getProgress());

						fav.setImage_url(cursor.getString(7));
						fav.setThumb_url(cursor.getString(8));
						fav.setDateString(cursor.getString(9));
						fav.setCat_name(cursor.getString(10));
						fav.setPaid(cursor.getInt(11));
							Log.e("path----", "path" + path + "///" + cursor.getString(5));

							allAssetData.add(fav);

					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			return allAssetData;

		} catch (Exception ex) {
			ex.printStackTrace();

		}
		return null;
	}

	/**
	 * Queries only on the first call. Later calls return the cached list without a query and
	 * without touching Share.colors. The first call appends to Share.colors instead of replacing
	 * it, and takes each id and color from the same row so their indices line up.
	 */
	public ArrayList<Integer> loadColors() {
		if (colorValues == null) {
			colorValues = new ArrayList<Integer>();
		} else {
			return colorValues;
		}

		Cursor cursor = db.query(table.toString(), new String[]{"id", "color"}, "map =?", new String[]{sector.toString()}, null, null, null);

		while (cursor.moveToNext()) {
			ids.add(cursor.getInt(0));
			colorValues.add(cursor.getInt(1));
			Share.colors.add(cursor.getInt(1));
		}
		cursor.close();

		return colorValues;
	}

	public ArrayList<ArtworkInfo> getInProgressImages() {
		try {
			openDatabase();
			String selectquery = "select * FROM tbl_save_img WHERE progress > 0 AND progress < 100 ORDER BY date(created_at) DESC";
			Cursor cursor = db.rawQuery(selectquery, null);
			ArrayList<ArtworkInfo> allAssetData = new ArrayList<>();


			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						String path = cursor.getString(0);
						ArtworkInfo artworkInfo = new ArtworkInfo();

						artworkInfo.setCredit(cursor.getString(0));
						artworkInfo.setAuthor(cursor.getString(1));
						artworkInfo.setTitle(cursor.getString(2));
						artworkInfo.setWidth(cursor.getInt(4));
						artworkInfo.setImageUrl(cursor.getString(7));
						artworkInfo.setDescription(cursor.getString(8));
						artworkInfo.setCaption(cursor.getString(9));
						artworkInfo.setThumbUrl(cursor.getString(10));
						artworkInfo.setHeight(cursor.getInt(11));


							Log.e("path----", "path" + path + "///" + cursor.getString(5));


						// Only rows whose column 0 names an existing file are kept; a null there
						// makes new File throw, and the whole call then returns null.
						if ((new File(cursor.getString(0))).exists())
							allAssetData.add(artworkInfo);

					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			return allAssetData;

		} catch (Exception ex) {
			ex.printStackTrace();

		}
		return null;
	}

	/**
	 * Old rows of this sector are deleted, the given list itself becomes the cache, one row is
	 * inserted per color, and ids is read back for updateColor.
	 */
	public long saveColors(ArrayList<Integer> colorValues) {

		Log.e("size of array", "size===========" + colorValues.size());

		if (!db.isOpen())
			openDatabase();

		// Existing colors of this sector are removed before the new list is written.
		db.delete(table.toString(), "map =?", new String[]{sector.toString()});
		this.colorValues = colorValues;

		ContentValues cv = new ContentValues();
		cv.put("map", sector.toString());
		// Stays -1 for an empty list; otherwise it ends as the last insert's row id, or as -1 when
		// an insert failed, which also stops the loop.
		long rowId = -1;

		for (int nextColor : this.colorValues) {
			cv.put("color", nextColor);
			rowId = db.insert(table.toString(), null, cv);
			Log.e("size of array", "size-------" + rowId);
			if(rowId==-1){
				break;
			}
		}




		// get ids
		ids.clear();

		Cursor cursor = db.query(table.toString(), new String[]{"id"}, "map =?", new String[]{sector.toString()}, null, null, null);

		while (cursor.moveToNext()) {
			ids.add(cursor.getInt(0));
			Log.e("init", "init: " + cursor.getInt(0));

		}
		cursor.close();

		return rowId;


	}

	/**
	 * Any exception, a closed handle included, is reported as false.
	 */
	public Boolean hasImage(String app_id, String image_id) {
		try {
			String selectquery = "select * FROM tbl_save_img WHERE app_id = ? AND image_id = ?";
			Cursor cursor = db.rawQuery(selectquery, new String[]{String.valueOf(app_id), String.valueOf(image_id)});

			if (cursor.getCount() > 0) {
				Log.e("available", "available");
				cursor.close();
				return true;
			}
			cursor.close();
		} catch (Throwable ex) {

		}
		return false;
	}


	public Boolean hasPreference(String name) {
		try {
			String selectquery = "select * FROM tbl_preferences WHERE id = ?";
			Cursor cursor = db.rawQuery(selectquery, new String[]{String.valueOf(name)});

			if (cursor.getCount() > 0) {
				Log.e("true", "true");
				cursor.close();
				return true;
			}
			cursor.close();
		} catch (Throwable ex) {

		}
		return false;
	}


	/**
	 * Column 5 of the first matching row is read as the favourite flag; no match or any error
	 * gives false.
	 */
	public Boolean isFavorite(String app_id, String image_id) {
		Log.e("is_favourite", "is_favourite: " + app_id + ":" + image_id);
		try {

			if (!db.isOpen()) {
				openDatabase();
			}
			String selectquery = "select * FROM tbl_save_img WHERE app_id = ? AND image_id = ?";
			Cursor cursor = db.rawQuery(selectquery, new String[]{String.valueOf(app_id), String.valueOf(image_id)});

			int is_fav = 0;
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				is_fav = cursor.getInt(5);
				Log.e("is_fav", "---" + is_fav);

				cursor.close();
				return is_fav != 0;
			}
			cursor.close();
		} catch (Throwable ex) {

		}
		return false;
	}


	/**
	 * Upserts by app_id and image_id. An existing row gets only is_saved, is_fav, progress, a new
	 * created_at and all_data when given. Paths, urls and is_lock are written only on insert. The
	 * booleans are stored as 1 or 0.
	 */
	public void saveImage(String image_path, String image_id, String app_id, boolean is_saved, boolean is_fav, float progress, String thumb_url, String allData, String image_url, int is_lock) {
		try {

			ContentValues params = new ContentValues();
			openDatabase();
			if (hasImage(app_id, image_id)) {

				Log.e("savePathData", "savePathData: if");
				params.put("is_saved", is_saved);
				params.put("is_fav", is_fav);
				params.put("progress", progress);
				params.put("created_at", currentTimestamp());

				if (allData != null) {
					params.put("all_data", allData);
				}

				int n = db.update("tbl_save_img", params, "app_id=? and image_id=?", new String[]{app_id, image_id});
				Log.e("savePathData", "savePathData: " + n);
			} else {
				Log.e("savePathData", "savePathData: else");
				// With no local path, the thumbnail url is stored as image_path.
				if (image_path == null)
					params.put("image_path", thumb_url);
				else
					params.put("image_path", image_path);
				params.put("app_id", app_id);
				params.put("image_id", image_id);
				params.put("is_saved", is_saved);
				params.put("is_fav", is_fav);
				params.put("image_url", image_url);
				params.put("thumb_url", thumb_url);
				params.put("progress", progress);
				params.put("created_at", currentTimestamp());
				params.put("is_lock", is_lock);
				params.put("Title", "");


				Log.e("insert", "insert");
				// CONFLICT_IGNORE skips a row that breaks a constraint instead of throwing.
				db.insertWithOnConflict("tbl_save_img",null,params,SQLiteDatabase.CONFLICT_IGNORE);
			}

			if (allData != null) {
				// The key is "svg_", then the image id, "_" and the app id, all taken from the
				// shared Share fields rather than this call's arguments.
				savePreference("svg_"+Share.image_id+"_"+Share.app_id, allData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Updates when hasPreference finds the key and inserts otherwise; errors are printed and
	 * swallowed.
	 */
	public void savePreference(String name, String data) {
		try {
			openDatabase();
			Log.e("name", "name" + name);
			ContentValues params = new ContentValues();

			if (hasPreference(name)) {
				params.put("all_data", data);
				db.update("tbl_preferences", params, "id=?", new String[]{name});
			} else {
				params.put("id", name);
				params.put("all_data", data);

				db.insertWithOnConflict("tbl_preferences",null,params,SQLiteDatabase.CONFLICT_IGNORE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Needs colorValues and ids loaded and position within range; otherwise the exception is
	 * caught and 0 returned. For position 2, colorValues[2] is replaced, Share.colors is rebuilt
	 * from the cache, and the row with id ids[2] gets the new color. The result is the number of
	 * updated rows, normally 1.
	 */
	public long updateColor(int position, int color) {

		try{

			openDatabase();

			ContentValues cv = new ContentValues();
			colorValues.set(position, color);
			cv.put("color", color);
			Share.colors.clear();
			// loadColors returns the cached list without a query; the shared color list is refilled
			// from it.
			Share.colors.addAll(loadColors());

			return db.update(table.toString(), cv, "id =?", new String[]{String.valueOf(ids.get(position))});
		}catch (Exception e){
			e.printStackTrace();
			return 0;
		}

	}
}
