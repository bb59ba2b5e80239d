/*
 * Runs the paint-by-colour screen. It downloads the picture named by the intent's imageurl extra,
 * hands the stream to the PhilImageViewColor view, and offers a swipeable colour palette, a
 * three-slot colour history, undo, redo, reset, favourite and save. The undo and redo stacks, the
 * filled-sector list and the app and image ids are static fields of Share, and the static
 * hasUnsavedChanges flag decides what leaving the screen does. setupListeners reads the intent,
 * wires the palette touch handling and starts LoadImageTask. A save runs saveImage, then
 * SaveColorTask, then saveBitmap, and afterwards the screen either closes or, at full progress,
 * opens CongratsActivity.
 */
package com.dorratro.art.book.pages.number.paint.drawing.activities;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dorratro.art.book.pages.number.paint.drawing.BaseActivity;
import com.dorratro.art.book.pages.number.paint.drawing.R;
import com.dorratro.art.book.pages.number.paint.drawing.VedioTutorialActivity;
import app.ui.adapter.ColorPaletteAdapter;
import app.database.SectorsDao;
import com.dorratro.art.book.pages.number.paint.drawing.db.DataBaseHelper;
import app.helpers.AppPrefs;
import app.helpers.ConnectivityUtil;
import app.helpers.ScreenUtils;
import listener.PositionListener;
import model.ColoringData;
import model.Point;
import model.SectorColor;
import com.dorratro.art.book.pages.number.paint.drawing.svgloader.paintbycolor.BrushImageViewColor;
import com.dorratro.art.book.pages.number.paint.drawing.svgloader.paintbycolor.PhilImageViewColor;
import com.dorratro.art.book.pages.number.paint.drawing.svgloader.paintbycolor.VectorImageViewColor;
import com.dorratro.art.book.pages.number.paint.drawing.utils.Share;
import com.example.app.ads.helper.InterstitialAdHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The fields activity, tag and component and the method getStringRes are used here but not
 * declared in this class, so they are inherited from BaseActivity. component holds the three
 * colour slots behind the first, second and third colour views.
 */
public class FillByColorActivity extends BaseActivity {
    /**
     * Static, so it outlives the screen and is shared by every instance. Favourite, undo, redo and
     * reset set it, and so does a failed save. Starting a save and every way of leaving clear it.
     * onBackPressed reads it to choose between the save prompt, the cancel prompt and the wait
     * toast.
     */
    public static boolean hasUnsavedChanges;
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while an instance of this
     * screen exists.
     */
    public static Activity currentActivity;
    public PhilImageViewColor paintView;
    public ViewPager viewPager;
    /**
     * The two overlays are shown together while loading, saving or resetting. onBackPressed and
     * the menu button treat a visible progressLayout as "busy".
     */
    public LinearLayout progressLayout, clickLayout;
    public AppCompatImageView redoView, undoView, menuView, retryView, firstColorView, secondColorView, thirdColorView, resetView, saveView, favouriteView;
    public BrushImageViewColor brushView;
    public ProgressBar progressBar;
    public SectorsDao dataAdapter;
    public ColorPaletteAdapter colorPalette;
    /**
     * jsonData is written by SaveColorTask on its background thread and read by saveBitmap on that
     * same thread, just after it is written.
     */
    public String imageUrl, thumbUrl, title, savedPath, jsonData;
    /**
     * menuOpen is true while the palette pager is collapsed, not while it is shown. saving is set
     * by saveImage and cleared by onBackPressed, and saveBitmap branches on it.
     */
    public Boolean menuOpen = false, saving = false, touchMoved = false;
    // The palette colour pressed by the touch in progress, or 0; it is taken once that touch
    // turns out a tap.
    public int pickedColor;
    /**
     * Captured from the paint view on the UI thread by saveImage, written by SaveColorTask, and
     * recycled by releaseResources.
     */
    public Bitmap bitmap;
    public AppCompatTextView titleView;
    /**
     * Refilled by each hasStoragePermissions call with the storage permissions not yet granted.
     * The permission request and the rationale check in onRequestPermissionsResult both read that
     * last result.
     */
    public List<String> permissionList = new ArrayList<>();
    /**
     * Read only in onCreate, where true resets the Share session state from the intent extras.
     */
    public boolean fromNotification;
    /**
     * Shared between LoadImageTask's background step and its UI-thread steps. It is set to null
     * before each download, so a failed connection leaves it null, and it is closed after
     * setupPhil, on cancel or on release.
     */
    public InputStream inputStream;
    /**
     * The intent's is_lock extra, defaulting to 0. It is passed on unchanged to the database row
     * and to CongratsActivity.
     */
    public int isLock;
    /**
     * The intent's is_fav extra. It is read only in SaveColorTask.onPostExecute. The stored
     * favourite state comes from the favourite field instead.
     */
    public boolean isFavourite;
    /**
     * Holds the task returned by the most recent execute call, the first load or a retry's, so the
     * cancel dialog can stop it.
     */
    public AsyncTask loadTask;
    /**
     * The favourite state that saveBitmap writes to the database. It starts from the database
     * lookup in setupListeners and flips with the favourite button, together with the view's
     * "fav"/"unfav" tag.
     */
    public boolean favourite = false;

    // Downloads the image to color and hands the stream to the paint view
    @SuppressLint("StaticFieldLeak")
    public class LoadImageTask extends AsyncTask<Void, Void, Drawable> {
        public LoadImageTask() {
        }

        /**
         * Only opens the connection and keeps the stream in the inputStream field; the Drawable
         * result is always null. On any exception it shows the retry state on the UI thread and
         * cancels itself. AsyncTask then calls onCancelled instead of onPostExecute, so neither
         * setupPhil nor the tutorial dialog runs for that attempt.
         */
        @Override
        public Drawable doInBackground(Void... voidArr) {
            try {

                Log.e(FillByColorActivity.this.tag, "doInBackground::::: " + FillByColorActivity.this.imageUrl);

                // FirebasePerfUrlConnection.instrument wraps the connection so Firebase
                // Performance Monitoring records the request. The connection is otherwise a plain
                // HttpURLConnection.
                HttpURLConnection httpURLConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(FillByColorActivity.this.imageUrl).openConnection());
                // Only the connect phase is limited to 5000 ms. No read timeout is set here.
                httpURLConnection.setConnectTimeout(5000);
                // Cleared first, so when getInputStream throws, the field stays null rather than
                // keeping a previous attempt's stream.
                inputStream = null;
                inputStream = httpURLConnection.getInputStream();
            } catch (Exception e) {
                FillByColorActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FillByColorActivity.this.setToolbarEnabled(false, 0.3f);
                        FillByColorActivity.this.retryView.setVisibility(View.VISIBLE);
                        FillByColorActivity.this.progressLayout.setVisibility(View.GONE);
                        FillByColorActivity.this.clickLayout.setVisibility(View.GONE);
                    }
                });
                // Cancelling from inside doInBackground is what routes this failed attempt to
                // onCancelled.
                cancel(true);
                Log.e("VedioTutorialActivity", e.getMessage(), e);
            }
            return null;
        }

        @Override
        public void onPostExecute(Drawable drawable) {
            try {
                if (inputStream != null) {
                    try {
                        System.gc();
                        Runtime.getRuntime().gc();
                        // Passes the stream along with the toolbar views, the overlays, the
                        // progress bar and the colour component, so the paint view can work with
                        // them while it loads.
                        FillByColorActivity.this.paintView.setupPhil(inputStream, FillByColorActivity.this.saveView, FillByColorActivity.this.redoView, FillByColorActivity.this.undoView, FillByColorActivity.this.resetView, FillByColorActivity.this.clickLayout, FillByColorActivity.this.progressLayout, FillByColorActivity.this.paintView, FillByColorActivity.this.progressBar, FillByColorActivity.this.component);
                        // The brush view receives the paint view's commands, and the paint view is
                        // registered as its own callback listener.
                        FillByColorActivity.this.paintView.setOnImageCommandsListener(FillByColorActivity.this.brushView);
                        FillByColorActivity.this.paintView.setOnImageCallbackListener(FillByColorActivity.this.paintView);
                    } catch (Exception unused) {
                        // A failed setup clears any colours already applied before the retry state
                        // is shown.
                        FillByColorActivity.this.paintView.resetColors();
                        FillByColorActivity.this.setToolbarEnabled(false, 0.3f);
                        FillByColorActivity.this.retryView.setVisibility(View.VISIBLE);
                        FillByColorActivity.this.progressLayout.setVisibility(View.GONE);
                        FillByColorActivity.this.clickLayout.setVisibility(View.GONE);
                    } finally {
                        // The stream is closed as soon as setupPhil returns or throws, so
                        // setupPhil must read everything it needs before returning.
                        try { if (inputStream != null) inputStream.close(); } catch (IOException ignored) { }
                    }
                } else {
                    FillByColorActivity.this.setToolbarEnabled(false, 0.3f);
                    FillByColorActivity.this.retryView.setVisibility(View.VISIBLE);
                    FillByColorActivity.this.progressLayout.setVisibility(View.GONE);
                    FillByColorActivity.this.clickLayout.setVisibility(View.GONE);
                    // This branch also shows a toast; the exception paths only switch to the retry
                    // state.
                    Toast.makeText(FillByColorActivity.this.getApplicationContext(), "Something went to wrong!", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception unused2) {
                FillByColorActivity.this.setToolbarEnabled(false, 0.3f);
                FillByColorActivity.this.retryView.setVisibility(View.VISIBLE);
                FillByColorActivity.this.progressLayout.setVisibility(View.GONE);
                FillByColorActivity.this.clickLayout.setVisibility(View.GONE);
            }
            FillByColorActivity.this.showTutorialDialog();
        }

        /** A load cancelled after its download opened still lets the stream go. */
        @Override
        public void onCancelled() {
            try { if (inputStream != null) inputStream.close(); } catch (IOException ignored) { }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            FillByColorActivity.this.progressLayout.setVisibility(View.VISIBLE);
            FillByColorActivity.this.clickLayout.setVisibility(View.VISIBLE);
            System.gc();
            Runtime.getRuntime().gc();
            Runtime.getRuntime().freeMemory();
        }
    }

    /**
     * Called from the cancel dialog just before finish. Each step runs in order inside one try, so
     * an exception stops the remaining steps but is caught, and the caller still finishes.
     * paintView.release also runs again from onDestroy.
     */
    public final void releaseResources() {
        try {
            this.dataAdapter = null;
            this.paintView.release();
            this.colorPalette = null;
            try { if (inputStream != null) inputStream.close(); } catch (IOException ignored) { }
            inputStream = null;
            // The bitmap is recycled only if one was captured by saveImage and has not been
            // recycled already.
            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                this.bitmap.recycle();
            }
            this.viewPager.removeAllViews();
            this.viewPager.removeAllViewsInLayout();
            this.viewPager.destroyDrawingCache();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        if (this.retryView.getVisibility() != View.VISIBLE) {
            try {
                if (this.progressLayout != null && this.progressLayout.getVisibility() == View.GONE) {
                    // saveImage sets this back to true if the user chooses YES and a save actually
                    // starts.
                    this.saving = false;
                    if (hasUnsavedChanges) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);

                        builder.setTitle("Detect Changes");
                        builder.setMessage("Are you want to save new changes ?");
                        builder.setCancelable(true);
                        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (dialogInterface != null) {
                                    dialogInterface.dismiss();
                                }
                                if (FillByColorActivity.this.hasStoragePermissions()) {
                                    FillByColorActivity.this.saveImage();
                                    return;
                                }
                                // Request code 69 is handled in onRequestPermissionsResult, which
                                // calls saveImage once every requested permission is granted.
                                androidx.core.app.ActivityCompat.requestPermissions(FillByColorActivity.this.activity, FillByColorActivity.this.permissionList.toArray(new String[0]), 69);
                            }
                        });
                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                hasUnsavedChanges = false;
                                FillByColorActivity.this.finish();
                            }
                        });
                        builder.create().show();
                    } else {
                        // The overlays block further taps while the screen finishes.
                        this.progressLayout.setVisibility(View.VISIBLE);
                        this.clickLayout.setVisibility(View.VISIBLE);
                        hasUnsavedChanges = false;
                        finish();
                    }
                } else if (!hasUnsavedChanges) {
                    AlertDialog.Builder cancelDialog = new AlertDialog.Builder(this.activity);
                    cancelDialog.setMessage("Are you sure you want to cancel ?");
                    cancelDialog.setCancelable(false);
                    cancelDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (dialogInterface != null) {
                                dialogInterface.dismiss();
                            }
                            // loadTask holds the running load, the first one or a retry's.
                            if (FillByColorActivity.this.loadTask != null && FillByColorActivity.this.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                                FillByColorActivity.this.loadTask.cancel(true);
                            }
                            // Stops using the stream, bitmap and palette before the screen goes
                            // away in the middle of loading.
                            FillByColorActivity.this.releaseResources();
                            hasUnsavedChanges = false;
                            FillByColorActivity.this.finish();
                        }
                    });
                    cancelDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    cancelDialog.create().show();
                } else {
                    Toast.makeText(this.activity, "Please wait untill image save", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Log.e(this.tag, "onBackPressed: ==::: ERROR " + e.getMessage());
            }
        } else {
            // After a failed load there is nothing to save, so no prompt is shown.
            hasUnsavedChanges = false;
            finish();
        }
    }

    public void onClickGlobal(View view) {
    }

    /**
     * Rebuilds permissionList from scratch with each storage permission whose check is not 0
     * (PERMISSION_GRANTED). It returns true only when both are held. For example, with write
     * denied and read granted, the list becomes [WRITE_EXTERNAL_STORAGE] and the method returns
     * false.
     */
    public final boolean hasStoragePermissions() {
        Log.e(this.tag, "onClick: 3");
        this.permissionList.clear();
        Log.e(this.tag, "onClick: 4");
        String[] strArr = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < 2; i++) {
            arrayList.add(Integer.valueOf(ContextCompat.checkSelfPermission(this, strArr[i])));
        }
        if (((Integer) arrayList.get(0)).intValue() != 0) {
            this.permissionList.add(strArr[0]);
        }
        if (((Integer) arrayList.get(1)).intValue() != 0) {
            this.permissionList.add(strArr[1]);
        }
        return this.permissionList.isEmpty();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 0) {
            onBackPressed();
        }
        if (requestCode == 1) {
            this.saveView.performClick();
        }
        // An empty result array means the request was interrupted, and nothing is decided.
        if (requestCode == 69 && grantResults.length > 0) {
            ArrayList<Boolean> granted = new ArrayList<>();
            for (int grantResult : grantResults) {
                granted.add(grantResult == PackageManager.PERMISSION_GRANTED);
            }
            if (!granted.contains(false)) {
                saveImage();
                return;
            }
            // Only permissionList, as left by the last hasStoragePermissions call, is checked for
            // a rationale. Below API 23 this list of answers stays empty, so it never contains
            // true and the settings dialog is shown.
            ArrayList<Boolean> showRationale = new ArrayList<>();
            for (int i = 0; i < this.permissionList.size(); i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    showRationale.add(shouldShowRequestPermissionRationale(this.permissionList.get(i)));
                }
            }
            // A rationale is due when a permission was denied but can still be asked for again, so
            // a toast is enough. Otherwise the user is sent to the app's settings page.
            if (showRationale.contains(true)) {
                Toast.makeText(getApplicationContext(), R.string.deny_permission, Toast.LENGTH_LONG).show();
            } else {
                showPermissionDialog();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public final void showPermissionDialog() {
        // The OK button opens this app's details page in system settings, found through a package:
        // URI built from getPackageName. CANCEL only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("Permissions Required");
        builder.setMessage("Please allow permission for storage.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + FillByColorActivity.this.getPackageName()));
                // The settings screen opens in its own task and stays out of history and recents.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                FillByColorActivity.this.startActivity(intent);
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_fill_by_color);
        this.fromNotification = getIntent().getBooleanExtra("from_notification", false);
        Log.e("AAAAAA", "onCreate:  Image URL :->> 1111111");

        currentActivity = this;

        if (this.fromNotification) {
            Share.AllFilledData.clear();
            Share.app_id = getIntent().getStringExtra("app_id");
            Share.image_id = getIntent().getStringExtra("image_id");
            Share.undoItems.clear();
            Share.redoItems.clear();
            Log.e(this.tag, "onCreate:  Image URL :->> " + getIntent().getStringExtra("imageurl"));
        }

        // Only obtains the analytics instance; the returned object is not kept.
        FirebaseAnalytics.getInstance(this);

        if (Share.isNeedToAdShow(activity)) {
            // Preloads an interstitial when Share allows ads, so SaveColorTask can show one after
            // a save. The callback does nothing and returns null.
            InterstitialAdHelper.Companion.loadInterstitialAd(activity, true, () -> null
            );
        }

    }

    @Override
    public void setupData() {
        this.redoView.setOnClickListener(this);
        this.undoView.setOnClickListener(this);
        this.resetView.setOnClickListener(this);
        this.firstColorView.setOnClickListener(this);
        this.secondColorView.setOnClickListener(this);
        this.retryView.setOnClickListener(this);
        this.thirdColorView.setOnClickListener(this);
        this.saveView.setOnClickListener(this);
        this.menuView.setOnClickListener(this);
        this.favouriteView.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FillByColorActivity.this.onBackPressed();
            }
        });
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void setupListeners() {
        this.isLock = getIntent().getIntExtra("is_lock", 0);
        dataAdapter = new SectorsDao(getApplicationContext(), DataBaseHelper.SECTORS.SECTORS_PHIL);
        // The palette is 40% of the screen width tall. For a 1080 px wide screen that is
        // (int)(1080 × 0.4) = 432 px, the same height the menu button restores when reopening it.
        this.viewPager.getLayoutParams().height = (int) (((double) ScreenUtils.getScreenWidth()) * 0.4d);
        Intent intent = getIntent();
        if (intent != null) {
            this.imageUrl = intent.getStringExtra("imageurl");
            this.thumbUrl = intent.getStringExtra("thumburl");
            this.isFavourite = intent.getBooleanExtra("is_fav", false);
            String stringExtra = intent.getStringExtra("title");
            this.title = stringExtra;
            if (stringExtra != null) {

                // The one-argument URLDecoder.decode also turns "+" into a space. For example,
                // "Red+Rose%21" becomes "Red Rose!".
                this.title = URLDecoder.decode(stringExtra);

            }
            this.titleView.setText(this.title);
            Log.e(this.tag, "initData: image url: " + this.imageUrl);
        } else {
            Log.e("HHHHHHHHHHHH", "null intent");
        }
        // Favourite state comes from the database row for Share.app_id and Share.image_id, not
        // from the intent's is_fav extra.
        if (dataAdapter.isFavorite(Share.app_id, Share.image_id)) {
            this.favouriteView.setTag("fav");
            this.favouriteView.setImageResource(R.drawable.ic_favourite);
            this.favourite = true;
        } else {
            this.favouriteView.setTag("unfav");
            this.favouriteView.setImageResource(R.drawable.ic_unfavourite);
            this.favourite = false;
        }
        ((GradientDrawable) this.thirdColorView.getBackground()).setColor(this.component.getThirdColor());
        ((GradientDrawable) this.secondColorView.getBackground()).setColor(this.component.getSecondColor());
        ((GradientDrawable) this.firstColorView.getBackground()).setColor(this.component.getFirstColor());
        // For slots (A, B, C), picking X gives (X, A, B) and drops C.
        PositionListener positionListener = new PositionListener() {
            @Override
            public void onSelected(int i) {
                // Pushes the new color onto a three-slot history: the third takes the second, then
                // the second takes the first, then the first takes the new color. Running these
                // setters in the reverse order would copy the new color into every slot.
                FillByColorActivity.this.component.setThirdColor(FillByColorActivity.this.component.getSecondColor());
                FillByColorActivity.this.component.setSecondColor(FillByColorActivity.this.component.getFirstColor());
                FillByColorActivity.this.component.setFirstColor(i);
                ((GradientDrawable) FillByColorActivity.this.thirdColorView.getBackground()).setColor(FillByColorActivity.this.component.getThirdColor());
                ((GradientDrawable) FillByColorActivity.this.secondColorView.getBackground()).setColor(FillByColorActivity.this.component.getSecondColor());
                ((GradientDrawable) FillByColorActivity.this.firstColorView.getBackground()).setColor(i);
                FillByColorActivity.this.firstColorView.performClick();
            }
        };
        // The six drawables become the palette pages, and the same listener lets the adapter
        // report picked colours too.
        this.colorPalette = new ColorPaletteAdapter(this.activity, new int[]{R.drawable.colorone, R.drawable.colortwo, R.drawable.colorthree, R.drawable.colorfour, R.drawable.colorsix, R.drawable.colorseven}, positionListener);
        this.viewPager.setAdapter(this.colorPalette);
        this.viewPager.setCurrentItem(0);
        this.inputStream = null;
        // Marks a touch as a tap when it is released within the threshold of where it started
        this.viewPager.setOnTouchListener(new View.OnTouchListener() {
            // Distances are in pixels, in the pager's own coordinates.
            private int threshold = 30;
            private float downY, downX;


            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int action = event.getAction();

                switch (action) {
                    case MotionEvent.ACTION_DOWN:

                        this.downX = event.getX();
                        this.downY = event.getY();

                        FillByColorActivity.this.touchMoved = false;
                        break;


                    case MotionEvent.ACTION_UP:

                        // The bounds are strict. With a press at (100, 200), a release at (125,
                        // 190) is within 30 px on both axes and counts as a tap, while a release
                        // at (130, 200) fails because 100 + 30 > 130 is false.
                        boolean xMatch = this.downX + this.threshold > event.getX() &&
                                this.downX - this.threshold < event.getX();
                        boolean yMatch = this.downY + this.threshold > event.getY() &&
                                this.downY - this.threshold < event.getY();

                        // touchMoved becomes true only when the release lies strictly within the
                        // threshold on both axes, and false after any larger move, so true marks a
                        // tap on the palette, which takes the colour its press found.
                        FillByColorActivity.this.touchMoved = !(!xMatch || !yMatch);
                        // pickedColor is 0 when the press landed on an ignored colour or on no
                        // picker image, so nothing is applied.
                        if (FillByColorActivity.this.touchMoved && FillByColorActivity.this.pickedColor != 0) {
                            positionListener.onSelected(FillByColorActivity.this.pickedColor);
                        }
                        // Cleared on every release, so a colour pressed during a swipe cannot be
                        // applied by a later tap. Only ACTION_DOWN and ACTION_UP are handled, so
                        // after an ACTION_CANCEL the value stays until the next release.
                        FillByColorActivity.this.pickedColor = 0;
                        break;

                    default:
                        break;
                }
                // Returning false lets the ViewPager still handle the same events and swipe
                // between pages.
                return false;
            }
        });


        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                // Looks up the page view tagged "myview" followed by the page index. If no such
                // view is attached, no picker listener is added for that page.
                View findViewWithTag = FillByColorActivity.this.viewPager.findViewWithTag("myview" + i);
                if (findViewWithTag != null) {
                    final ImageView imageView = (ImageView) findViewWithTag.findViewById(R.id.iv_color_picker);
                    // The drawing cache provides a bitmap of the picker image to sample. The touch
                    // coordinates are view-relative, which matches that bitmap.
                    imageView.setDrawingCacheEnabled(true);
                    imageView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);

                    imageView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {
                            // Acts only on the down event: the colour under it is
                            // kept for the view pager's own listener, which takes it when the
                            // touch ends as a tap. Returning false leaves the event to the pager.
                            if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                                int x = (int) motionEvent.getX();
                                int y = (int) motionEvent.getY();
                                int pixelAtPoint = Share.getPixelAtPoint(imageView.getDrawingCache(), x, y);
                                // Transparent, white, black and -259 are ignored. Any other value
                                // becomes the current color through onSelected's three-slot shift
                                // once the tap ends.
                                if (!(pixelAtPoint == Color.TRANSPARENT || pixelAtPoint == Color.WHITE || pixelAtPoint == Color.BLACK || pixelAtPoint == -259)) {
                                    FillByColorActivity.this.pickedColor = pixelAtPoint;
                                }
                            }
                            return false;
                        }
                    });
                }
            }

            @Override
            public void onPageScrolled(int i, float f, int i2) {
            }
        });
        this.inputStream = null;
        // Kept in loadTask so the cancel dialog in onBackPressed can stop the load.
        this.loadTask = new LoadImageTask().execute();
    }

    /**
     * Affects only the five toolbar buttons; the menu, retry and colour views are left alone. The
     * failure paths pass (false, 0.3f) to dim and disable them, and retry passes (true, 1.0f).
     */
    public final void setToolbarEnabled(boolean enabled, float alpha) {
        this.redoView.setEnabled(enabled);
        this.undoView.setEnabled(enabled);
        this.resetView.setEnabled(enabled);
        this.saveView.setEnabled(enabled);
        this.favouriteView.setEnabled(enabled);
        this.redoView.setAlpha(alpha);
        this.undoView.setAlpha(alpha);
        this.resetView.setAlpha(alpha);
        this.saveView.setAlpha(alpha);
        this.favouriteView.setAlpha(alpha);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.colorPalette != null) {
            this.colorPalette.notifyDataSetChanged();
        }
    }

    /**
     * Gives the percentage of paths filled, as (total − remaining) × 100 / total. For example, 40
     * total and 10 remaining gives 75.0. The division is floating point: with a total of 0 the
     * result is NaN or infinity, not an exception. With remaining 0 and a positive total it is
     * exactly 100.0, which the equality checks in SaveColorTask rely on.
     */
    public final float getProgress() {
        float f = (Share.totalPathNumber - Share.remainPathNumber) * 100.0f;
        Log.e("getProgress", "getProgress: " + (f / ((float) Share.totalPathNumber)));
        return f / ((float) Share.totalPathNumber);
    }

    public final void openCongratsScreen() {
        // Passes the ids, title, URLs and lock state, with from_notification set to true and
        // "from" set to "color", then closes this screen.
        startActivity(new Intent(this.activity, CongratsActivity.class).putExtra("from_notification", true).putExtra("app_id", Share.app_id).putExtra("image_id", Share.image_id).putExtra("title", this.title).putExtra("imageurl", this.imageUrl).putExtra("thumburl", this.thumbUrl).putExtra("is_lock", this.isLock).putExtra("from", "color"));

        finish();
    }

    /**
     * If the save button is disabled, the screen just finishes without saving. Otherwise a save
     * starts only when at least one entry of VectorImageViewColor.sectorColors is not white. With
     * every sector white, the method returns and the screen stays open unchanged.
     */
    public final void saveImage() {
        int colored = 0;
        try {
            if (this.saveView.isEnabled()) {
                if (VectorImageViewColor.sectorColors != null && VectorImageViewColor.sectorColors.size() > 0) {
                    for (int i = 0; i < VectorImageViewColor.sectorColors.size(); i++) {
                        Log.e("color", "color---->" + VectorImageViewColor.sectorColors.get(i));
                        if (VectorImageViewColor.sectorColors.get(i) != Color.WHITE) {
                            colored++;
                        }
                    }
                }
                if (colored > 0) {
                    this.progressLayout.setVisibility(View.VISIBLE);
                    this.clickLayout.setVisibility(View.VISIBLE);
                    this.saveView.setEnabled(false);
                    this.saving = true;
                    // hasUnsavedChanges is cleared when the save starts; a failed save sets it
                    // again.
                    hasUnsavedChanges = false;
                    // The bitmap is taken here, on the UI thread, before the background task
                    // starts. The task's only argument is whether the favourite tag reads "fav".
                    this.bitmap = this.paintView.getBitmapFromDrawable(this.paintView.getDrawable());
                    new SaveColorTask().execute(this.favouriteView.getTag().toString().equals("fav"));
                }
                return;
            }
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Serializes the filled sectors and stores the painted bitmap
    @SuppressLint("StaticFieldLeak")
    public class SaveColorTask extends AsyncTask<Boolean, Void, Boolean> {
        public SaveColorTask() {
        }

        @Override
        public Boolean doInBackground(Boolean... boolArr) {
            Share.AllFilledData.clear();
            Share.AllFilledData.addAll(Share.undoItems);
            ColoringData coloringData = new ColoringData();
            coloringData.setDescription(Share.image_id);
            coloringData.setName(Share.app_id);
            coloringData.setTransform(null);
            coloringData.setSectors(Share.undoItems);
            coloringData.setFilledSectors(Share.redoItems);
            coloringData.setTag("");
            coloringData.setVisible(false);
            coloringData.setEnabled(false);
            Log.i("PROGRESSSSS", ((int) FillByColorActivity.this.getProgress()) + "....");
            // The same percentage is computed three times: for the log, for Share.totalProgress
            // and for the record.
            Share.totalProgress = (int) FillByColorActivity.this.getProgress();
            coloringData.setProgress((int) FillByColorActivity.this.getProgress());
            coloringData.setNote(FillByColorActivity.this.title);
            Log.e(FillByColorActivity.this.tag, "doInBackground: from color app id : " + Share.app_id);
            Log.e(FillByColorActivity.this.tag, "doInBackground: from color IMAGE id : " + Share.image_id);
            ArrayList<Point> points = new ArrayList<>();
            for (int i = 0; i < Share.AllFilledData.size(); i++) {
                Point point = new Point();
                point.setX(Share.AllFilledData.get(i).getSectorId());
                point.setY(Share.AllFilledData.get(i).getFillColor());
                points.add(point);
            }
            Share.sub_lists_color = points;
            coloringData.setPoints(points);
            FillByColorActivity.this.jsonData = new Gson().toJson(coloringData);
            Share.AllFilledData.clear();
            // The favourite flag passed here is only logged by saveBitmap. The stored favourite
            // state comes from the favourite field.
            return FillByColorActivity.this.saveBitmap(Share.app_id, Share.image_id, FillByColorActivity.this.bitmap, boolArr[0]);
        }

        @Override
        public void onPostExecute(Boolean saved) {
            FillByColorActivity.this.clickLayout.setVisibility(View.GONE);
            FillByColorActivity.this.progressLayout.setVisibility(View.GONE);
            // A false result removes the overlays and keeps the screen open with its changes
            // unsaved and the save button back.
            // These shared flags are set whether or not the save succeeded.
            Share.is_refreshable = true;
            Share.selectGalleryImgPos = 0;
            if (saved) {
                if (FillByColorActivity.this.saving) {
                    if (Share.isNeedToAdShow(activity) && ConnectivityUtil.isConnected(activity)) {

                        InterstitialAdHelper.Companion.isShowInterstitialAd((FragmentActivity) activity, false, (Boolean aBoolean) -> {
                            if (getProgress() == 100.0f) {
                                openCongratsScreen();
                            } else {
                                finish();

                            }
                            hasUnsavedChanges = false;
                            return null;
                        });

                    } else {
                        if (FillByColorActivity.this.getProgress() == 100.0f) {
                            FillByColorActivity.this.openCongratsScreen();
                        } else {
                            FillByColorActivity.this.finish();
                        }
                        hasUnsavedChanges = false;
                    }

                } else if (!FillByColorActivity.this.isFavourite) {
                    hasUnsavedChanges = false;
                    FillByColorActivity.this.finish();
                } else {
                    hasUnsavedChanges = false;
                    FillByColorActivity.this.finish();
                }
            } else {
                hasUnsavedChanges = true;
                FillByColorActivity.this.saveView.setEnabled(true);
                Toast.makeText(FillByColorActivity.this.getApplicationContext(), "Something went to wrong!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Enabled buttons get full opacity and disabled ones 0.3. Only "redo", "undo", "reset" and
     * "save" are recognised; any other name does nothing.
     */
    public void updateActionButtons(boolean enabled, String button) {
        switch (button) {
            case "redo":
                if (enabled) {
                    this.redoView.setEnabled(true);
                    this.redoView.setAlpha(1.0f);
                } else {
                    this.redoView.setEnabled(false);
                    this.redoView.setAlpha(0.3f);
                }
                break;
            case "undo":
                if (enabled) {
                    this.undoView.setEnabled(true);
                    this.undoView.setAlpha(1.0f);
                } else {
                    Log.e(this.tag, "undoRedoResetActions: :::::::::::::::: undo disable");
                    this.undoView.setEnabled(false);
                    this.undoView.setAlpha(0.3f);
                }
                break;
            case "reset":
                if (enabled) {
                    this.resetView.setEnabled(true);
                    this.resetView.setAlpha(1.0f);
                } else {
                    this.resetView.setEnabled(false);
                    this.resetView.setAlpha(0.3f);
                }
                break;
            case "save":
                if (enabled) {
                    this.saveView.setEnabled(true);
                    this.saveView.setAlpha(1.0f);
                    return;
                }
                this.saveView.setEnabled(false);
                this.saveView.setAlpha(0.3f);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when every write it attempts gives a non-empty path and the database row
     * has been saved. With saving set, both the hidden copy and the public photo must be written;
     * otherwise only the hidden copy is needed. The stored path is always the hidden copy's. Any
     * exception from writing or from the database is caught and gives false, which SaveColorTask
     * shows as a failed save.
     */
    public final Boolean saveBitmap(String appId, String imageId, Bitmap image, Boolean isFavourite) {
        Log.i("data_obj", "app id:" + appId);
        Log.i("data_obj", "image id:" + imageId);
        Log.i(this.tag, "TESTTTT: Share.is_favourite:" + isFavourite);
        try {
            this.savedPath = null;
            if (this.saving) {
                String hiddenPath = Uri.parse(Share.saveToHiddenPhoto(getApplicationContext(), image, appId, imageId)).getPath();
                if (hiddenPath.length() != 0) {
                    this.savedPath = hiddenPath;
                    String path = Uri.parse(Share.saveToPhoto(image, appId, imageId)).getPath();
                    Log.e("SavePath", "Path: " + this.savedPath);
                    if (path.length() != 0) {
                        Log.e("SavePath", "Thumb Path: " + hiddenPath);
                        // The row holds the hidden path, the ids, the saving flag, the favourite
                        // field, the thumbnail URL, the JSON record, the image URL, the progress
                        // and the lock state.
                        this.dataAdapter.save(hiddenPath, imageId, appId, this.saving, this.favourite, this.thumbUrl, this.jsonData, this.imageUrl, getProgress(), this.isLock);
                        return true;
                    }
                }
            } else {
                String hiddenPath = Uri.parse(Share.saveToHiddenPhoto(getApplicationContext(), image, appId, imageId)).getPath();
                Log.e("SavePath", "Thumb Path: " + hiddenPath);
                if (hiddenPath.length() != 0) {
                    this.savedPath = hiddenPath;
                    this.dataAdapter.save(hiddenPath, imageId, appId, this.saving, this.favourite, this.thumbUrl, this.jsonData, this.imageUrl, getProgress(), this.isLock);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The offer appears only while neither preference flag is set. Ok opens the tutorial and sets
     * ShowTutorial; Cancel sets HasShowTutorial. Either choice therefore stops it appearing again,
     * and the dialog cannot be dismissed without choosing.
     */
    public final void showTutorialDialog() {
        if (!AppPrefs.getFlag(this, "ShowTutorial")) {
            if (!AppPrefs.getFlag(this, "HasShowTutorial")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Take video tutorial to see how to fill color");
                builder.setCancelable(false);
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        FillByColorActivity.this.startActivity(new Intent(FillByColorActivity.this, VedioTutorialActivity.class));
                        AppPrefs.putBoolean(FillByColorActivity.this, "ShowTutorial", true);
                        dialogInterface.dismiss();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        AppPrefs.putBoolean(FillByColorActivity.this, "HasShowTutorial", true);
                    }
                });
                builder.create().show();
            }
        }
    }

    @Override
    public void onDestroy() {
        currentActivity = null;
        this.paintView.release();

        super.onDestroy();
    }

    @Override
    public void initViews() {
        this.titleView = (AppCompatTextView) findViewById(R.id.tv_title);
        this.paintView = (PhilImageViewColor) findViewById(R.id.imageView_center);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        this.progressLayout = (LinearLayout) findViewById(R.id.ll_main_progress);
        this.clickLayout = (LinearLayout) findViewById(R.id.ll_main_click);
        this.retryView = (AppCompatImageView) findViewById(R.id.iv_retry);
        this.progressBar = (ProgressBar) findViewById(R.id.progress);
        this.redoView = (AppCompatImageView) findViewById(R.id.iv_redo);
        this.undoView = (AppCompatImageView) findViewById(R.id.iv_undo);
        this.menuView = (AppCompatImageView) findViewById(R.id.iv_open_menu);
        this.firstColorView = (AppCompatImageView) findViewById(R.id.iv_first_color);
        this.secondColorView = (AppCompatImageView) findViewById(R.id.iv_second_color);
        this.thirdColorView = (AppCompatImageView) findViewById(R.id.iv_third_color);
        this.resetView = (AppCompatImageView) findViewById(R.id.iv_reset);
        this.saveView = (AppCompatImageView) findViewById(R.id.iv_save);
        this.favouriteView = (AppCompatImageView) findViewById(R.id.iv_favourite);
        this.saveView.setEnabled(false);
        updateActionButtons(false, "reset");
        updateActionButtons(false, "save");
        updateActionButtons(false, "undo");
        updateActionButtons(false, "redo");
    }

    @Override
    public void onClick(View view) {
        boolean enabled = false;

        // Only flips the tag, the icon and the favourite field, marks the screen as changed and
        // enables save. Nothing reaches the database until a save.
        if (view == this.favouriteView) {
            if (this.favouriteView.getTag().toString().equalsIgnoreCase("fav")) {
                this.favouriteView.setTag("unfav");
                this.favouriteView.setImageResource(R.drawable.ic_unfavourite);
                hasUnsavedChanges = true;

                this.favourite = false;
                updateActionButtons(true, "save");
                return;
            }
            this.favourite = true;
            this.favouriteView.setTag("fav");
            this.favouriteView.setImageResource(R.drawable.ic_favourite);
            hasUnsavedChanges = true;

            updateActionButtons(true, "save");
        } else if (view == this.redoView) {
            // Each history entry is (sector, fill, prev). For example, painting sector 7 red over
            // white leaves (7, red, white) on the undo stack. Undo paints white and pushes (7,
            // white, red) onto the redo stack. Redo then paints red, the entry's prev, and pushes
            // (7, red, white) back onto the undo stack. An entry with sector id -1 is neither
            // applied nor removed.
            if (Share.redoItems.size() > 0) {
                hasUnsavedChanges = true;
                SectorColor sectorColor = Share.redoItems.get(Share.redoItems.size() - 1);
                int sectorId = sectorColor.getSectorId();
                int fillColor = sectorColor.getFillColor();
                int prevColor = sectorColor.getPrevColor();
                if (sectorId != -1) {
                    SectorColor swapped = new SectorColor();
                    swapped.setSectorId(sectorId);
                    swapped.setPrevColor(fillColor);
                    swapped.setFillColor(prevColor);
                    Share.undoItems.add(swapped);
                    updateActionButtons(true, "undo");
                    this.paintView.setSectorColor(sectorId, prevColor);
                    Share.redoItems.remove(Share.redoItems.size() - 1);
                    // Redo stays enabled only while entries remain.
                    if (Share.redoItems.size() != 0) {
                        enabled = true;
                    }
                    updateActionButtons(enabled, "redo");
                    updateActionButtons(true, "save");
                    this.paintView.updateSectors();
                    this.paintView.invalidate();
                }
            }
        } else if (view == this.undoView) {

            // The mirror of redo: the top undo entry is swapped into the redo stack and its sector
            // is painted with the entry's prev colour.
            if (Share.undoItems.size() > 0) {
                hasUnsavedChanges = true;
                SectorColor sectorColor = Share.undoItems.get(Share.undoItems.size() - 1);
                int sectorId = sectorColor.getSectorId();
                int fillColor = sectorColor.getFillColor();
                int prevColor = sectorColor.getPrevColor();
                if (sectorId != -1) {
                    SectorColor swapped = new SectorColor();
                    swapped.setSectorId(sectorId);
                    swapped.setPrevColor(fillColor);
                    swapped.setFillColor(prevColor);
                    Share.redoItems.add(swapped);
                    updateActionButtons(true, "redo");
                    this.paintView.setSectorColor(sectorId, prevColor);
                    Share.undoItems.remove(Share.undoItems.size() - 1);
                    if (Share.undoItems.size() != 0) {
                        enabled = true;
                    }
                    updateActionButtons(enabled, "undo");
                    updateActionButtons(true, "save");
                    this.paintView.updateSectors();
                    this.paintView.invalidate();
                }
            }
        } else if (view == this.resetView) {
            // After confirmation, the overlays are shown and reset, undo and redo are disabled
            // before resetColors runs. Neither Share stack is cleared in this method.
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);

            builder.setTitle("Reset");
            builder.setMessage("Are you sure you want to clear all previous work ?");
            builder.setCancelable(true);
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (dialogInterface != null) {
                        dialogInterface.dismiss();
                    }
                    hasUnsavedChanges = true;


                    FillByColorActivity.this.progressLayout.setVisibility(View.VISIBLE);
                    FillByColorActivity.this.clickLayout.setVisibility(View.VISIBLE);
                    FillByColorActivity.this.updateActionButtons(false, "reset");
                    FillByColorActivity.this.updateActionButtons(false, "undo");
                    FillByColorActivity.this.updateActionButtons(false, "redo");
                    FillByColorActivity.this.paintView.resetColors();
                }
            });
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.create().show();
        } else if (view == this.menuView) {
            // Works only while no overlay is shown. Collapsing slides the pager out, shrinks its
            // height from the current value to 0 over 500 ms, hides it when the slide ends and
            // turns the arrow over. Expanding shows the pager at once and grows it back to 40% of
            // the screen width.
            if (this.progressLayout.getVisibility() == View.GONE) {
                if (!this.menuOpen) {
                    Log.e(this.tag, "onClick: :: HIDE ::");

                    this.menuOpen = true;
                    Animation loadAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.slide_to_bottom);
                    loadAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            FillByColorActivity.this.viewPager.setVisibility(View.GONE);
                        }
                    });
                    this.viewPager.startAnimation(loadAnimation);
                    final ViewGroup.LayoutParams layoutParams = this.viewPager.getLayoutParams();
                    this.menuView.setRotation(180.0f);
                    Log.e("if", "if");
                    this.menuOpen = true;
                    ValueAnimator ofInt = ValueAnimator.ofInt(this.viewPager.getHeight(), 0);
                    ofInt.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
                            FillByColorActivity.this.viewPager.setLayoutParams(layoutParams);
                        }
                    });
                    ofInt.setDuration(500);
                    ofInt.start();
                    return;
                }
                final ViewGroup.LayoutParams layoutParams2 = this.viewPager.getLayoutParams();
                this.menuView.setRotation(0.0f);
                Log.e("else", "else");
                this.menuOpen = false;
                ValueAnimator ofInt2 = ValueAnimator.ofInt(0, (int) (((double) ScreenUtils.getScreenWidth()) * 0.4d));
                ofInt2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        layoutParams2.height = (Integer) valueAnimator.getAnimatedValue();
                        FillByColorActivity.this.viewPager.setLayoutParams(layoutParams2);
                    }
                });
                ofInt2.setDuration(500);
                ofInt2.start();
                this.viewPager.setVisibility(View.VISIBLE);
            }
        } else if (view == this.retryView) {
            // Needs a connection. The toolbar is re-enabled and a fresh load replaces loadTask;
            // its onPreExecute shows the overlays again.
            if (ConnectivityUtil.isConnected(this.activity)) {
                setToolbarEnabled(true, 1.0f);
                this.retryView.setVisibility(View.GONE);

                this.loadTask = new LoadImageTask().execute();
            } else {
                Toast.makeText(this.activity, getStringRes(R.string.check_your_internet), Toast.LENGTH_SHORT).show();
            }
        } else if (view == this.secondColorView) {
            // Swaps the first two slots and leaves the third untouched.
            int firstColor = this.component.getFirstColor();
            // For slots (A, B, C) the result is (B, A, C).
            int secondColor = this.component.getSecondColor();
            this.component.setSecondColor(firstColor);
            this.component.setFirstColor(secondColor);
            ((GradientDrawable) this.secondColorView.getBackground()).setColor(this.component.getSecondColor());
            ((GradientDrawable) this.firstColorView.getBackground()).setColor(this.component.getFirstColor());
        } else if (view == this.thirdColorView) {
            // Rotates the slots: the first takes the third, the second the first, the third the
            // second. All three values are read first, so the order of the setters does not matter.
            int firstColor = this.component.getFirstColor();
            int secondColor = this.component.getSecondColor();
            int thirdColor = this.component.getThirdColor();
            // For slots (A, B, C) the result is (C, A, B).
            this.component.setThirdColor(secondColor);
            this.component.setSecondColor(firstColor);
            this.component.setFirstColor(thirdColor);
            ((GradientDrawable) this.thirdColorView.getBackground()).setColor(this.component.getThirdColor());
            ((GradientDrawable) this.secondColorView.getBackground()).setColor(this.component.getSecondColor());
            ((GradientDrawable) this.firstColorView.getBackground()).setColor(this.component.getFirstColor());
        } else if (view == this.saveView) {
            // Missing permissions are requested with code 69, and onRequestPermissionsResult calls
            // saveImage once they are all granted.
            if (hasStoragePermissions()) {
                Log.e(this.tag, "onClick: ----> 1");
                saveImage();
                return;
            }
            Log.e(this.tag, "onClick: ----> 2");
            androidx.core.app.ActivityCompat.requestPermissions(this.activity, this.permissionList.toArray(new String[0]), 69);
        }
    }
}
