/*
 * Holds the app's process-wide shared state and a set of static helpers that painting, saving, ad
 * and dialog screens call directly. The static lists and counters are shared by every caller in
 * the process, and nothing here synchronizes access to them. Saved progress images live under
 * HIDDEN_IMAGE_PATH as "paintId_imageId.png": saveToHiddenPhoto writes that name and
 * deleteFilePath removes the same name, so both must be given the same pair of ids. The rating
 * dialog reads and clears a preference flag through AppPrefs and sends the user either to
 * FeedbackActivity or to rate_app. The bitmap helpers turn out-of-range or transparent pixels into
 * -1.
 */
package com.dorratro.art.book.pages.number.paint.drawing.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.adsmanager.billing.library.core.ads.AdCheck;
import com.dorratro.art.book.pages.number.paint.drawing.R;
import com.dorratro.art.book.pages.number.paint.drawing.feedback.FeedbackActivity;
import app.helpers.AppPrefs;
import model.Point;
import model.SectorColor;
import model.SectorPoint;
import drawing.Position;
import drawing.UndoEntry;
import com.hsalf.smilerating.SmileRating;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Every field is static, so each list exists once per process and a change made by one screen is
 * seen by all others; creating an instance adds no state of its own.
 */
public class Share implements Serializable{

    public static ArrayList<SectorColor> AllFilledData = new ArrayList<>();
    public static int AD_index = 0;
    public static ArrayList<Integer> SectorColors = new ArrayList<>();
    public static ArrayList<SectorColor> undoItems = new ArrayList<>();
    public static ArrayList<SectorColor> redoItems = new ArrayList<>();
    public static ArrayList<UndoEntry> undoItemsNumber = new ArrayList<>();
    public static ArrayList<UndoEntry> redoItemsNumber = new ArrayList<>();
    public static ArrayList<UndoEntry> AllFilledDataNumber = new ArrayList<>();
    public static String app_id;
    public static String image_id;
    public static boolean isDestroy = false;
    public static boolean isFullScreenAd = false;
    public static boolean is_refreshable = false;
    public static boolean is_click_more_app = false;

    public static ArrayList<Integer> colors = new ArrayList<>();
    public static int selectGalleryImgPos = 0;
    public static boolean isSaveCanvas = false;
    public static int selectedColorId = 1;
    public static ArrayList<String> colors_string = new ArrayList<>();

    public static ArrayList<String> mNumberViews = new ArrayList<>();

    public static String ntv_inglink;
    public static String ntv_img;
    public static ArrayList<SectorPoint> sectorsXY = new ArrayList<>();
    public static boolean isComplete = false;
    /**
     * All counters start at zero and change only when other code assigns them; nothing in this
     * class updates them.
     */
    public static int remainPath = 0, totalPath = 0, totalProgress = 0, remainPathNumber = 0, totalPathNumber = 0;

    public static int zoomed_at = 0;
    public static ArrayList<Object> al_app_center_data = new ArrayList<>();
    public static int screenWidth = 0, screenHeight = 0;
    public static ArrayList<Object> al_ad_data = new ArrayList<>();
    public static int position = 0;
    public static ArrayList<Object> al_app_center_home_data = new ArrayList<>();
    public static ArrayList<File> al_ad_full_image_from_storage = new ArrayList<File>();
    public static ArrayList<Object> al_ad_full_image_from_api = new ArrayList<>();
    public static ArrayList<String> al_ad_full_image_name = new ArrayList<>();
    public static ArrayList<Object> more_apps_data = new ArrayList<>();
    public static boolean is_button_click = false;
    public static ArrayList<String> al_ad_package_name = new ArrayList<>();
    public static ArrayList<Object> full_ad = new ArrayList<>();

    public static ArrayList<Position> sub_lists_number = new ArrayList<>();
    public static ArrayList<Point> sub_lists_color = new ArrayList<>();

    /**
     * Constant string keys. Code that reads or writes with these constants uses the literal value,
     * so changing a value rather than a constant name makes earlier data stored under the old
     * string unreachable.
     */
    public static final String TRIAL_WEEK = "trial_week";
    public static final String PRICE_WEEK = "price_week";
    public static final String PRICE_WEEK_DISCOUNT = "price_week_discount";
    public static final String TRIAL_MONTH = "trial_month";
    public static final String PRICE_MONTH = "price_month";
    public static final String PRICE_MONTH_DISCOUNT = "price_month_trial";
    public static final String TRIAL_MONTH_DISCOUNT = "trial_month_discount";

    public static final String TRIAL_YEAR = "trial_year";
    public static final String PRICE_YEAR = "price_year";
    public static final String PLANE_PRICE = "plane_price";

    public static final String Sub_Full_Access = "full_access_sub";
    public static final String Sub_Upgrade_Start = "upgrade_start_sub";
    public static final String Sub_Upgrade_Month = "upgrade_month_sub";
    public static final String Sub_Upgrade_Year = "upgrade_year_sub";
    public static final String Sub_Discount = "discount_sub";
    public static final String IS_ADS_REMOVED = "IS_ADS_REMOVED";

    public static final String PURCHASED_PLAN_ID = "purchased_plan_id";
    public static final String PLAN_ID = "plan_id";
    public static final String IS_AUTO_RENEW_WEEK = "is_auto_renew_week";
    public static final String IS_AUTO_RENEW_MONTH = "is_auto_renew_month";
    public static final String IS_AUTO_RENEW_YEAR = "is_auto_renew_year";
    public static final String IS_FIRST_TIME = "is_first_time";
    public static final String NONE = "none";
    public static final String COINS_COUNT = "coins_count";
    public static final String HINT_COUNT = "hint_counts";

    public static final String CATEGORY_LIST = "category_list";
    public static final String CLICKED_ITEM_LIST = "clicked_item_list";


    /**
     * Half-open range check: with length 5, values 0 to 4 pass and 5 or -1 fail; a length of zero
     * or less rejects every value.
     */
    public static boolean isInBounds(int s, int length) {
        return (s >= 0 && s < length);
    }

    /**
     * Checks x against the width and y against the height. For a 100x50 bitmap, (99, 49) is inside
     * and (100, 0) or (0, 50) is outside, so getPixel is never reached with coordinates it would
     * reject.
     */
    public static boolean isPixelInBitmap(int x, int y, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        return isInBounds(x, width) && isInBounds(y, height);
    }

    /**
     * Returns the ARGB colour at (x, y), or -1 when the point is off the bitmap or the pixel is
     * fully transparent; callers use this to skip empty areas.
     */
    public static int getPixelAtPoint(Bitmap bitmap, int x, int y) {

        if (isPixelInBitmap(x, y, bitmap)) {
            // Only alpha is tested, so a pixel with alpha 0 counts as empty whatever its RGB bits
            // are, while any alpha from 1 to 255 returns the real colour.
            if (Color.alpha(bitmap.getPixel(x, y)) == 0) {
                return -1;
            } else {
                return bitmap.getPixel(x, y);
            }
        } else {
            return -1;
        }
    }

    /**
     * These paths are computed once, when the class is first loaded, from the external storage
     * directory at that moment. Every hidden folder sits under the same ".PaintColor" parent.
     */
    public static final String HIDDEN_IMAGE_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator +
            "Android/data/com.dorratro.art.book.pages.number.paint.drawing/.PaintColor";
    /**
     * Unlike the other paths, this folder is directly under external storage and not under
     * Android/data, so saveToPhoto writes images the user can see as a top-level folder.
     */
    public static final String IMAGE_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + "Paint by Color and Number";
    public static final String TEMP_IMG_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator
            + "Android/data/com.dorratro.art.book.pages.number.paint.drawing/.PaintColor" + File.separator + "PaintApp_TEMP";
    public static final String VIDEO_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator +
            "Android/data/com.dorratro.art.book.pages.number.paint.drawing/.PaintColor" + File.separator + "PaintApp_Video";
    public static final String IMAGE_TEMP_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator +
            "Android/data/com.dorratro.art.book.pages.number.paint.drawing/.PaintColor" + File.separator + "TempImage";

    /**
     * Rebuilds the name saveToHiddenPhoto used: paintId "p3" and imageId "12" give "p3_12.png".
     * Nothing happens if the folder or file is missing, and any exception is printed, not thrown.
     */
    public static void deleteFilePath(Context context, String paintId, String imageId) {
        try {
            File file = new File(HIDDEN_IMAGE_PATH);
            if (file.exists()) {
                imageId = paintId + "_" + imageId;
                File finalFile = new File(file, imageId + ".png");
                if (finalFile.exists()) {
                    finalFile.delete();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates a new AdCheck for each call, so the answer reflects AdCheck's state at call time
     * rather than a cached value.
     */
    public static boolean isNeedToAdShow(Context context) {
        AdCheck adCheck = new AdCheck(context);
        return adCheck.shouldShowAd();
    }

    /**
     * Looks only at the active network. The result is true only when its type is Wi-Fi or mobile
     * and it reports connected; no active network, or any other type such as Ethernet, gives
     * false.
     */
    public static boolean isOnline(Context context) {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null) {
            if (netInfo.getType() == ConnectivityManager.TYPE_WIFI)
                if (netInfo.isConnected())
                    haveConnectedWifi = true;
            if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                if (netInfo.isConnected())
                    haveConnectedMobile = true;
        }
        return haveConnectedWifi || haveConnectedMobile;
    }

    /**
     * Shown after storage permission can no longer be requested in-app; OK opens this app's system
     * details page, where the user can grant it manually.
     */
    public static void dontAskAgain(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("Permissions Required");
        builder.setMessage("Please allow permission for storage");

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:" + context.getPackageName());
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(uri);
                // NEW_TASK lets startActivity work when the context is not an Activity; NO_HISTORY
                // and EXCLUDE_FROM_RECENTS keep the settings page out of the back stack and the
                // recents list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
            }
        });
        builder.setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Tries the store app's market scheme first; if no app handles it, the
     * ActivityNotFoundException triggers the web address instead. An exception from that second
     * start is not caught here.
     */
    public static void rate_app(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Shared slot for a bitmap; this class never reads or writes it.
     */
    public static Bitmap tempBitmap = null;

    /**
     * Writes the bitmap as "paintId_imageId.png" in HIDDEN_IMAGE_PATH, creating missing parent
     * folders, and returns that full path. When imageFile is null no file is written but the path
     * is still returned; null comes back only if an exception reaches the outer catch.
     */
    public static String saveToHiddenPhoto(Context context,
                                           Bitmap imageFile, String paintId, String imageId) {
        try {
            File dir = new File(HIDDEN_IMAGE_PATH);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            imageId = paintId + "_" + imageId;


            if (imageFile != null) {

                File file = new File(dir + "/" + imageId + ".png");

                Log.e("Path", "PathStore: " + file.getPath());

                OutputStream fOut = null;
                try {
                    fOut = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // PNG is lossless, so the quality value 100 is ignored by compress.
                imageFile.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                if (fOut != null) {
                    try {
                        fOut.flush();
                        fOut.close();


                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Asks the media scanner to index the new file; the completion callback does
                // nothing, and a failure here is only logged, so the returned path does not depend
                // on it.
                try {
                    MediaScannerConnection.scanFile(context,
                            new String[]{dir + "/" + imageId + ".png"},
                            null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                }
                            });
                } catch (Exception e) {
                    Log.e("CROP", "onPostExecute: :ERROR");
                }

            }
            return dir.getPath() + "/" + imageId + ".png";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Names the file from the current time in the yyyyMMdd_HHmmss pattern, so names sort by save
     * time. paintId and imageId do not affect the name. Returns the path, or null if writing
     * throws.
     */
    public static String saveToPhoto(Bitmap imageFile, String paintId, String imageId) {
        try {
            File dir = new File(IMAGE_PATH);
            if (!dir.exists()) {
                dir.mkdir();
            }
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
            String timestamp = sdf.format(new Date());

            File finalFile = new File(dir, timestamp + ".png");
            finalFile.deleteOnExit();
            Log.e("TAG", "" + finalFile);

            // Two saves within the same second produce the same name; the second one finds the
            // file present, skips writing and still returns the path of the earlier image.
            if (!finalFile.exists()) {

                FileOutputStream out = new FileOutputStream(finalFile);
                imageFile.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            }

            return dir.getPath() + "/" + timestamp + ".png";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Not cancelable, so back press and outside taps do nothing; the OK button with a null
     * listener just closes the dialog.
     */
    public static void showAlert(final Activity context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", null);
        builder.setCancelable(false);
        builder.show();
    }

    public static void show_Rate_Dialog(final Context context) {
        // The flag defaults to true, so the dialog appears until a smiley is chosen; the Yes and
        // No buttons only dismiss and leave the flag set, so it can show again later.
        boolean shouldShow = AppPrefs.getFlagOrDefault(context, AppPrefs.rateDialogKey, true);
        if (shouldShow) {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialog_finish_alert);
            dialog.setCancelable(false);
            SmileRating smile_rating = dialog.findViewById(R.id.smile_rating);
            Button btn_yes = dialog.findViewById(R.id.btn_yes);
            Button btn_no = dialog.findViewById(R.id.btn_no);

            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Ratings 0-2 open the feedback screen, 3-4 open the store page
            smile_rating.setOnSmileySelectionListener(
                    new SmileRating.OnSmileySelectionListener() {
                        @Override
                        public void onSmileySelected(int smiley, boolean reselected) {
                            // Every handled case first stores false under rateDialogKey with a
                            // synchronous write, so the choice is persisted before another screen
                            // opens. A value outside 0 to 4 matches no case and leaves both the
                            // dialog and the flag unchanged.
                            switch (smiley) {
                                case 1:
                                    AppPrefs.putBooleanSync(context, AppPrefs.rateDialogKey, false);
                                    Intent intent = new Intent(context, FeedbackActivity.class);
                                    // The extra is one-based: smiley 0 sends rating 1, smiley 2
                                    // sends rating 3.
                                    intent.putExtra("rating", smiley + 1);
                                    context.startActivity(intent);
                                    dialog.dismiss();
                                    break;
                                case 2:
                                    AppPrefs.putBooleanSync(context, AppPrefs.rateDialogKey, false);
                                    Intent intent1 = new Intent(context, FeedbackActivity.class);
                                    intent1.putExtra("rating", smiley + 1);
                                    context.startActivity(intent1);
                                    dialog.dismiss();
                                    break;
                                case 4:
                                    AppPrefs.putBooleanSync(context, AppPrefs.rateDialogKey, false);
                                    rate_app(context);
                                    dialog.dismiss();
                                    break;
                                case 3:
                                    AppPrefs.putBooleanSync(context, AppPrefs.rateDialogKey, false);
                                    rate_app(context);
                                    dialog.dismiss();
                                    break;
                                case 0:
                                    AppPrefs.putBooleanSync(context, AppPrefs.rateDialogKey, false);
                                    Intent intent2 = new Intent(context, FeedbackActivity.class);
                                    intent2.putExtra("rating", smiley + 1);
                                    context.startActivity(intent2);
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });
            // Nothing is shown when the flag is false, so after any smiley choice this method
            // returns without creating a dialog.
            dialog.show();
        }
    }
}
