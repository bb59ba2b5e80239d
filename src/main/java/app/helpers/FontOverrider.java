/*
 * Loads a typeface from the app's assets and installs it in place of a system font by writing
 * Typeface's static fields through reflection.
 */
package app.helpers;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class FontOverrider {
    public static void overrideSystemFont(Context context, String defaultNameToOverride, String customFontFilenameInAssets) {
        // Runs before either branch and outside both try blocks, so a missing asset fails the
        // whole call.
        final Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFilenameInAssets);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, defaultNameToOverride is not consulted; the whole
            // sSystemFontMap is replaced by a map whose only entry is "sans".
            Map<String, Typeface> newMap = new HashMap<>();
            newMap.put("sans", customFontTypeface);
            try {
                final Field staticField = Typeface.class.getDeclaredField("sSystemFontMap");
                staticField.setAccessible(true);
                staticField.set(null, newMap);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Below API 21, the static field named by defaultNameToOverride, such as DEFAULT,
                // is overwritten; a wrong name is logged and fonts stay unchanged.
                final Field staticField = Typeface.class.getDeclaredField(defaultNameToOverride);
                staticField.setAccessible(true);
                staticField.set(null, customFontTypeface);
            } catch (Exception e) {
                Log.e(FontOverrider.class.getSimpleName(), "Can not set custom font " + customFontFilenameInAssets + " instead of " + defaultNameToOverride);
            }
        }
    }
}
