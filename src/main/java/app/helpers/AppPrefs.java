/*
 * Wraps one private SharedPreferences file, named by prefsName, with typed getters and setters,
 * plus two small features built on it. Unlocked images are kept as one comma-terminated string
 * under Image_Unlocked: addUnlockedImage appends to it, getUnlockedImages splits it, and
 * isImageUnlocked searches the result. shouldShowRateDialog keeps a call counter under Save_rate.
 * Getters without a default return false, 0 or an empty string for missing keys.
 */
package app.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class AppPrefs {

    public static String rateDialogKey = "IS_NEED_TO_SHOW_RATE_DIALOG";
    public static String appOpenCountKey = "COUNT_EVENT_FOR_APP_OPEN";
    public static String prefsName = "PaintColorByNumber";

    public static void addUnlockedImage(Context context, String unlockedImageCategory) {
        String value = getPrefs(context).getString("Image_Unlocked", "");
        Log.e("SharedPrefs", "CheckUnlock: save " + value + unlockedImageCategory + ",");
        // Appends without checking for an existing entry, so adding "a" twice stores "a,a,"; every
        // entry ends with a comma.
        getPrefs(context).edit().putString("Image_Unlocked", value + unlockedImageCategory + ",").apply();
    }

    public static boolean hasKey(Context context, String key) {
        return getPrefs(context).contains(key);
    }

    public static boolean getFlag(Context context, String key) {
        return getPrefs(context).getBoolean(key, false);
    }

    public static boolean getFlagOrDefault(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static String[] getUnlockedImages(Context context) {
        String value = getPrefs(context).getString("Image_Unlocked", "");
        Log.e("SharedPrefs", "CheckUnlock: list " + value);
        // An empty stored value means nothing has been unlocked and yields null rather than an
        // empty array, so callers must check for null.
        if (value.matches(""))
            return null;
        // split drops trailing empty strings, so "a,b," gives ["a","b"] with no empty last entry.
        String[] locks = value.split(",");
        Log.e("SharedPrefs", "CheckUnlock: locks " + locks[0]);
        return locks;
    }

    public static int getInt(Context context, String key) {
        return getPrefs(context).getInt(key, 0);
    }

    public static int getIntOrDefault(Context context, String key, int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    /**
     * Every accessor goes through here, so all keys share one file; apply() updates the in-memory
     * copy at once, which lets a later read in the same method see the write.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * Counts calls: the first and second return false, and the third resets the counter to 0 and
     * returns true, so the answer is true on every third call.
     */
    public static boolean shouldShowRateDialog(Context context) {
        int current = getPrefs(context).getInt("Save_rate", 0);
        getPrefs(context).edit().putInt("Save_rate", current + 1).apply();
        if (getPrefs(context).getInt("Save_rate", 0) == 3) {
            getPrefs(context).edit().putInt("Save_rate", 0).apply();
            return true;
        }
        return false;
    }

    public static String getString(Context context, String key) {
        return getPrefs(context).getString(key, "");
    }

    public static String getStringOrDefault(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static boolean isImageUnlocked(Context context, String unlockedImageCategoryPath) {
        Log.e("SharedPrefs", "CheckUnlock:PATH " + unlockedImageCategoryPath);
        if (getUnlockedImages(context) == null) {
            Log.e("SharedPrefs", "CheckUnlock: null unlocks");
            return false;
        }

        // Matching ignores case, so "Cats/1" matches a stored "cats/1".
        for (String locked : getUnlockedImages(context)) {
            if (locked.equalsIgnoreCase(unlockedImageCategoryPath)) {
                Log.e("SharedPrefs", "CheckUnlock: match unlocked " + locked + "============== path " + unlockedImageCategoryPath);
                return true;
            }
        }
        return false;
    }

    public static void putInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putBooleanSync(Context context, String key, boolean value) {
        // commit() finishes the disk write before returning, unlike the apply() used by
        // putBoolean.
        getPrefs(context).edit().putBoolean(key, value).commit();
    }
}
