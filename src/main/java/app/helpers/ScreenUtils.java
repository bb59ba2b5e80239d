package app.helpers;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtils {

    /**
     * @return the device's screen width in pixels
     */
    public static int getScreenWidth() {
        // Reads system-level resources, so no Context is needed.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }
}
