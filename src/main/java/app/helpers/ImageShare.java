/*
 * Captures a view as a bitmap, stores it in the shared image collection and opens a mail composer
 * with the app name as subject, a store link as text and the image attached.
 */
package app.helpers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.dorratro.art.book.pages.number.paint.drawing.R;

import androidx.core.view.ViewKt;

public final class ImageShare {

public static final void shareImage(final Activity activity, final View view) {
        // The view must already be laid out, since drawToBitmap requires it.
        Bitmap bitmap = ViewKt.drawToBitmap(view, Bitmap.Config.ARGB_8888);
        // insertImage returns the new image's content URI as a string, which is parsed back for
        // EXTRA_STREAM.
        String pathofBmp = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "Design", null);
        Uri uri = Uri.parse(pathofBmp);

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Share your creation with \n\n https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        emailIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivity(emailIntent);
    }
}
