/*
 * Keeps catalog JSON in a preferences file of its own and shares a saved image file through the
 * system share intent. saveString stores text under a key, hasCategory tests for the key, and
 * loadCategory parses the text back into a CatalogResponse with Gson. shareToApp sends the image
 * either to one named package or, given null, to any app; shareToAllApps is the null case. When
 * the named package is not installed, the user is sent to its store listing instead.
 */
package app.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.dorratro.art.book.pages.number.paint.drawing.R;

import androidx.core.app.ShareCompat;

import catalog.CatalogResponse;

import java.io.File;

public class SocialShareHelper {

    /**
     * Package names of the three apps whose install state is checked and whose not-installed
     * message is chosen in shareToApp.
     */
    public static String facebookPackage = "com.facebook.katana";
    public static String whatsappPackage = "com.whatsapp";
    public static String instagramPackage = "com.instagram.android";
    public static String logTag = "JNP__" + SocialShareHelper.class.getSimpleName();
    public static String whatsappNotInstalledMessage = "WhatsApp have not been installed...";
    public static String facebookNotInstalledMessage = "Facebook have not been installed...";
    public static String instagramNotInstalledMessage = "Instagram have not been installed...";
    public static String imageMimeType = "image/*";

    /**
     * This file is separate from the one used by AppPrefs.
     */
    public static void saveString(Context context, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences("ColorCategories", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        // Save the changes in SharedPreferences
        editor.apply();
    }

    public static CatalogResponse loadCategory(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences("ColorCategories", Context.MODE_PRIVATE);
        // A missing key returns the default literal itself, which the check below treats as
        // absent; any other text goes to Gson, which throws on malformed JSON.
        String json = pref.getString(key, "null");

        if (json == "null")
            return null;
        else {
            Gson gson = new Gson();
            return gson.fromJson(json, CatalogResponse.class);
        }
    }

    public static boolean hasCategory(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences("ColorCategories", Context.MODE_PRIVATE);
        return pref.contains(key);
    }

    public static void shareToAllApps(Activity context, String pathOfImage) {
        try {
            shareToApp(context, pathOfImage, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(logTag,e.toString());
        }
    }

    public static void shareToApp(Activity context, String pathOfImage, String packageName) {
        try {

            // getLaunchIntentForPackage gives null when the package has no launchable activity,
            // and that is taken as not installed; a null packageName skips this check.
            if (packageName != null && context.getPackageManager().getLaunchIntentForPackage(packageName) == null) {

                // Stays null for any package other than the three known ones.
                String packageDisplayName = null;
                if (packageName.equals(whatsappPackage)) {
                    packageDisplayName = whatsappNotInstalledMessage;
                } else if (packageName.equals(instagramPackage)) {
                    packageDisplayName = instagramNotInstalledMessage;
                } else if (packageName.equals(facebookPackage)) {
                    packageDisplayName = facebookNotInstalledMessage;
                }
                Toast.makeText(context, packageDisplayName, Toast.LENGTH_SHORT).show();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setData(Uri.parse("market://details?id=" + packageName));
                context.startActivity(i);

            } else {

                // The authority is the app id plus ".FileProvider" and must match a declared
                // provider whose paths cover the file; otherwise getUriForFile throws and the
                // catch below shows the generic toast.
                Uri fileURI = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", new File(pathOfImage));
                Intent shareInstaIntent = ShareCompat.IntentBuilder.from(context).getIntent();

                if (packageName != null) {
                    shareInstaIntent.setPackage(packageName);
                }

                shareInstaIntent.setAction(Intent.ACTION_SEND);
                shareInstaIntent.setType(imageMimeType);
                String shareText = "Share your creation with\n\n https://play.google.com/store/apps/details?id=" + context.getPackageName();
                shareInstaIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
                shareInstaIntent.putExtra(Intent.EXTRA_TEXT, shareText);

                shareInstaIntent.putExtra(Intent.EXTRA_STREAM, fileURI);
                // Grants the receiving app read access to the content URI; without it, that app
                // could not open the image.
                shareInstaIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(shareInstaIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(logTag,e.toString());
            Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }
}
