/*
 * Writes every message at error level whatever its kind. Stores the screen size in Share's static
 * fields, where other code can read it.
 */
package app.util;

import android.util.Log;

import com.dorratro.art.book.pages.number.paint.drawing.utils.Share;

/**
 * Logging and the screen size, which the splash records in Share.
 */
public class Logger {

    public static void log(String tag, String message) {
        Log.e(tag, message);
    }

    public static void setScreenHeight(int height) {
        Share.screenHeight = height;
    }

    public static void setScreenWidth(int width) {
        Share.screenWidth = width;
    }
}
