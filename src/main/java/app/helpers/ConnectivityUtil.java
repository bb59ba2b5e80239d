/*
 * Three entry points all answer from Share.isOnline. Only isNetworkAvailable checks for a null
 * context, and it returns false then instead of passing null on.
 */
package app.helpers;

import android.content.Context;

import com.dorratro.art.book.pages.number.paint.drawing.utils.Share;

/**
 * The network checks under the names the screens call; each asks Share.isOnline.
 */
public class ConnectivityUtil {

    public static boolean isOnline(Context context) {
        return Share.isOnline(context);
    }

    public static boolean isConnected(Context context) {
        return Share.isOnline(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return context != null && Share.isOnline(context);
    }
}
