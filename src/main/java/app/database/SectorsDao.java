/*
 * Reads and writes the app's SQLite tables through the database opened by BaseDao: per-map colors
 * in the sectors table, saved-image rows in tbl_save_img and text blobs in tbl_preferences. The
 * colors of one map are cached in colorList, with their row ids at the same indexes in colorIds,
 * and each color loaded by getColors is also appended to the static Share.colors. getColors or
 * saveColors has to run before updateColor, which finds a row through that index pairing. save
 * upserts an image row and hands any data on to savePreference, while the list methods read
 * tbl_save_img columns by position and return null if a query throws.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorratro.art.book.pages.number.paint.drawing.db.DataBaseHelper;
import com.dorratro.art.book.pages.number.paint.drawing.model.mainscreeen.FavObject;
import com.dorratro.art.book.pages.number.paint.drawing.utils.Share;

import drawing.ArtworkInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SectorsDao extends BaseDao {
    /**
     * Cached colors of this map in row order; null until getColors or saveColors fills it.
     */
    public ArrayList<Integer> colorList;
    /**
     * Row ids parallel to colorList, so colorIds.get(i) is the row of colorList.get(i); starts
     * empty.
     */
    public ArrayList<Integer> colorIds;
    /**
     * Its toString is the value matched against the map column in every color query.
     */
    public DataBaseHelper.SECTORS sector;
    public final DataBaseHelper.TABLES table = DataBaseHelper.TABLES.SECTORS_TABLE;

    public SectorsDao(Context context, DataBaseHelper.SECTORS sec) {
        super(context);
        sector = sec;
        colorIds = new ArrayList<>();
    }

    /**
     * Clears the whole sectors table, every map and not just this one, and returns the number of
     * rows removed.
     */
    public int deleteAll() {

        if (!database.isOpen()) {
            openDatabase();
        }

        return database.delete(table.toString(), null, null);
    }

    // Loads the colors of this map once and caches them, also filling the shared color list.
    public ArrayList<Integer> getColors() {

        // Later calls skip this block and leave Share.colors unchanged.
        if (colorList == null) {
            colorList = new ArrayList<>();
            Cursor c = database.query(table.toString(),
                    new String[]{"id",
                            "color"},
                    "map =?",
                    new String[]{sector.toString()}, null, null, null);

            // Column 0 is id and column 1 is color, following the order of the projection.
            while (c.moveToNext()) {
                colorIds.add(c.getInt(0));
                colorList.add(c.getInt(1));
                Share.colors.add(c.getInt(1));
            }
            c.close();

        }

        return colorList;
    }

    /**
     * Changes entry which in the cache and in its row, returning the rows updated, or 0 when an
     * exception is caught. which must be a valid index into both lists; a null colorList or an
     * out-of-range index throws and lands in the catch.
     */
    public long updateColor(int which, int color) {
        long updatedRows = 0;

        try {
            openDatabase();
            ContentValues values = new ContentValues();
            // The cache changes before the database write, so it holds the new color even if the
            // update below fails.
            colorList.set(which, color);
            values.put("color", color);
            Share.colors.clear();
            // colorList is already non-null here, so getColors returns it without running a query;
            // the shared color list is refilled from it.
            Share.colors.addAll(getColors());
            // Example: which = 2 with colorIds [11, 12, 13] updates the row whose id is 13.
            updatedRows = database.update(table.toString(), values,
                    "id =?",
                    new String[]{String.valueOf(colorIds.get(which))});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updatedRows;

    }

    /**
     * This replaces the stored colors of this sector; other maps keep theirs. It returns the last
     * insert's row id, or -1 if the list is empty or an insert failed.
     * colorList keeps a reference to the caller's list.
     */
    public long saveColors(ArrayList<Integer> colors) {
        Log.e("size of array", "size-->>> " + colors.size());

        if (!database.isOpen()) {
            openDatabase();
        }
        // Removing this map's old rows first keeps repeated saves from piling up duplicates.
        database.delete(table.toString(), "map =?", new String[]{sector.toString()});
        colorList = colors;
        ContentValues values;
        long id = -1;


        // One ContentValues is reused; each pass overwrites both keys, so every insert carries
        // only the current map and color.
        values = new ContentValues();
        for (int color : colorList) {
            values.put("map",
                    sector.toString());
            values.put("color", color);

            id = database.insert(table.toString(), null, values);

            // After a failed insert the loop stops, leaving the earlier colors stored and the rest
            // not, while colorList still holds all of them.
            if (id == -1) {
                break;
            }

        }

        // colorIds is rebuilt from the rows now stored for this map so updateColor can look up row
        // ids by index.
        colorIds.clear();

        Cursor c = database.query(table.toString(),
                new String[]{"id"},
                "map =?",
                new String[]{sector.toString()}, null, null, null);

        while (c.moveToNext()) {
            colorIds.add(c.getInt(0));

        }

        c.close();
        // Example: three colors all inserted return the third row's id.
        return id;

    }

    /**
     * This is an upsert keyed on app_id and image_id. An update rewrites only the flags, progress,
     * created_at and an optional all_data; paths, urls and is_lock stay as first inserted.
     * created_at is set on insert only when is_fav is true.
     */
    public void save(String image_path, String image_id, String app_id, boolean is_saved, boolean is_fav, String thumb_url, String all_data, String image_url, float progress, int isLock) {

        try {
            ContentValues values = new ContentValues();
            openDatabase();

            // On insert this is the only place created_at is set; the update branch below sets it
            // whatever is_fav is.
            if (is_fav)
            {
                values.put("created_at", getCurrentDateTime());
                Log.e("date and time","==>"+getCurrentDateTime());
            }

            // imageExists does not open the database itself and relies on the openDatabase call
            // above.
            if (imageExists(app_id, image_id)) {
                values.put("is_saved", is_saved);
                values.put("is_fav", is_fav);
                values.put("progress", progress);
                values.put("created_at", getCurrentDateTime());
                if (all_data != null)
                    values.put("all_data", all_data);

                database.update("tbl_save_img", values, "app_id=? and image_id=?", new String[]{app_id, image_id});
            } else {
                // A null image_path falls back to thumb_url as the stored path.
                values.put("image_path", image_path == null ? thumb_url : image_path);
                values.put("app_id", app_id);
                values.put("image_id", image_id);
                values.put("is_saved", is_saved);
                values.put("progress", progress);
                values.put("is_fav", is_fav);
                values.put("image_url", image_url);
                values.put("thumb_url", thumb_url);
                values.put("is_lock", isLock);
                values.put("Title", "");
                Log.e("insert", "insert");
                // With CONFLICT_IGNORE a constraint clash skips the row and yields -1, which is
                // discarded here.
                database.insertWithOnConflict("tbl_save_img", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }

            // The key uses the static Share.image_id and Share.app_id, not the arguments; with
            // image 12 and app 7 it is svg_12_7.
            if (all_data != null)
                savePreference("svg_" + Share.image_id + "_" + Share.app_id, all_data);

        } catch (Exception e) {
            // Every exception is printed and swallowed, so callers get no sign of failure.
            e.printStackTrace();
        }
    }

    /**
     * Locale.US keeps ASCII digits; the zero-padded pattern sorts as text in time order and is
     * what SQLite's date() parses in the queries below.
     */
    public final String getCurrentDateTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date currentDate = new Date();
        return dateFormat.format(currentDate);
    }

    /**
     * Upserts all_data under id: update when a row exists, insert otherwise; errors are printed
     * and ignored.
     */
    public void savePreference(String id, String all_data) {

        try {
            openDatabase();
            Log.e("name", "name" + id);
            ContentValues values = new ContentValues();
            if (preferenceExists(id)) {
                values.put("all_data", all_data);

                database.update("tbl_preferences", values, "id=?", new String[]{id});
            } else {
                values.put("id", id);
                values.put("all_data", all_data);
                database.insertWithOnConflict("tbl_preferences", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns column 1 of the first row with this id, read by position from select *, or null when
     * no row matches or any Throwable is caught.
     */
    public String getPreference(String id) {
        String all_data = null;
        try {
            if (!database.isOpen()) {
                openDatabase();
            }

            Cursor cursor = database.rawQuery("select * FROM tbl_preferences WHERE id = ?", new String[]{id});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                all_data = cursor.getString(1);
                Log.d("all_data", "---" + all_data);
            }
            cursor.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return all_data;
    }

    /**
     * Does not reopen the database, so database must already be open; any error, a closed
     * connection included, reads as false.
     */
    public Boolean imageExists(String app_id, String image_id) {
        try {
            Cursor cursor = database.rawQuery("select * FROM tbl_save_img WHERE app_id = ? AND image_id = ?",
                    new String[]{app_id, image_id});
            if (cursor.getCount() > 0) {
                Log.e("available", "available");
                cursor.close();
                return true;
            }
            cursor.close();
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Same check as imageExists but on tbl_preferences; errors also give false.
     */
    public Boolean preferenceExists(String id) {
        try {
            Cursor cursor = database.rawQuery("select * FROM tbl_preferences WHERE id = ?", new String[]{id});
            if (cursor.getCount() > 0) {
                Log.e("true", "true");
                cursor.close();
                return true;
            }
            cursor.close();
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Reads column 5 of the first match by position as the favorite flag; any non-zero value
     * counts, and no row or an error gives false.
     */
    public Boolean isFavorite(String app_id, String image_id) {
        try {

            Cursor cursor_category = database.rawQuery("select * from tbl_save_img where image_id = ? and app_id = ?",
                    new String[]{image_id, app_id});
            if (cursor_category.getCount() > 0) {
                cursor_category.moveToFirst();
                int favValue = cursor_category.getInt(5);
                Log.e("is_fav", "---" + favValue);
                cursor_category.close();
                return favValue != 0;
            }
            cursor_category.close();
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Returns an empty list when nothing is a favorite and null when an exception is caught;
     * columns are read by position, so this depends on tbl_save_img's column order.
     */
    public ArrayList<FavObject> getFavorites() {

        try {
            openDatabase();

            // date() keeps only the day, so favorites from the same day are not ordered by time
            // among themselves.
            Cursor cursor_category = database.rawQuery("select * FROM tbl_save_img WHERE is_fav = 1 ORDER BY date(created_at) DESC", null);

            ArrayList<FavObject> favesList = new ArrayList<>();
            if (cursor_category.getCount() > 0 && cursor_category.moveToFirst()) {
                do {

                    String path = cursor_category.getString(0);

                    FavObject fav = new FavObject();
                    fav.setPath(cursor_category.getString(0));
                    fav.setImage_id(cursor_category.getString(1));
                    fav.setApp_id(cursor_category.getString(2));
                    fav.setProgress(cursor_category.getInt(4));
                    Log.e("TAG : ", "getFavData: Color Progress Percentage :: " + fav.getProgress());
                    fav.setImage_url(cursor_category.getString(7));
                    fav.setThumb_url(cursor_category.getString(8));
                    fav.setDateString(cursor_category.getString(9));
                    fav.setCat_name(cursor_category.getString(10));
                    fav.setPaid(cursor_category.getInt(11));

                    Log.e("path----", "path" + path + "///" + cursor_category.getString(8));
                    favesList.add(fav);
                } while (cursor_category.moveToNext());

            }
            cursor_category.close();
            return favesList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Lists rows with progress strictly between 0 and 100, so 0 and 100 are both left out. Columns
     * go by position into ArtworkInfo setters, e.g. column 0, which getFavorites reads as the
     * path, goes to setCredit.
     */
    public ArrayList<ArtworkInfo> getWorkData() {

        try {

            openDatabase();
            Cursor cursor_category = database.rawQuery("select * FROM tbl_save_img WHERE progress > 0 AND progress < 100 ORDER BY date(created_at) DESC", null);

            Log.e("SectorsDAO1","getWorkData: COUNT OF CURSOR : -> "+cursor_category.getCount());

            ArrayList<ArtworkInfo> works = new ArrayList<>();
            if (cursor_category.getCount() > 0 && cursor_category.moveToFirst()) {
                do {

                    String path = cursor_category.getString(0);

                    ArtworkInfo artworkInfo=new ArtworkInfo();
                    artworkInfo.setCredit(cursor_category.getString(0));
                    artworkInfo.setAuthor(cursor_category.getString(1));
                    artworkInfo.setTitle(cursor_category.getString(2));
                    artworkInfo.setWidth(cursor_category.getInt(4));
                    artworkInfo.setImageUrl(cursor_category.getString(7));
                    artworkInfo.setDescription(cursor_category.getString(8));
                    artworkInfo.setCaption(cursor_category.getString(9));
                    artworkInfo.setThumbUrl(cursor_category.getString(10));
                    artworkInfo.setHeight(cursor_category.getInt(11));

                    Log.e("path----","path"+path+"///"+cursor_category.getString(5));

                    // Only keep works whose saved file is still on disk
                    if (new File(cursor_category.getString(0)).exists())
                        works.add(artworkInfo);
                } while (cursor_category.moveToNext());
            }

            cursor_category.close();
            return works;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Same column mapping as getWorkData but for progress exactly 100 and without the file check;
     * null on an exception.
     */
    public ArrayList<ArtworkInfo> getCompletedImages() {

        try {

            openDatabase();
            Cursor cursor_category = database.rawQuery("select * FROM tbl_save_img WHERE progress = 100 ORDER BY date(created_at) DESC", null);

            ArrayList<ArtworkInfo> works = new ArrayList<>();
            if (cursor_category.getCount() > 0 && cursor_category.moveToFirst()) {
                do {
                    ArtworkInfo artworkInfo=new ArtworkInfo();
                    artworkInfo.setCredit(cursor_category.getString(0));
                    artworkInfo.setAuthor(cursor_category.getString(1));
                    artworkInfo.setTitle(cursor_category.getString(2));
                    artworkInfo.setWidth(cursor_category.getInt(4));
                    artworkInfo.setImageUrl(cursor_category.getString(7));
                    artworkInfo.setDescription(cursor_category.getString(8));
                    artworkInfo.setCaption(cursor_category.getString(9));
                    artworkInfo.setThumbUrl(cursor_category.getString(10));
                    artworkInfo.setHeight(cursor_category.getInt(11));

                    works.add(artworkInfo);
                } while (cursor_category.moveToNext());
            }

            cursor_category.close();
            return works;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
