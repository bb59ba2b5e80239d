/*
 * Runs the paint-by-number screen. It downloads the picture's data stream from imageUrl and hands
 * it to the numbered image view together with the toolbar and palette views. It then reacts to
 * completion, colour changes and save requests. Most state is shared through static fields: Share
 * holds the undo and redo lists, palette strings, ids and path counts, VectorImageViewNumber holds
 * per-sector colours and numbers, and there is the static hasChanges flag. A save captures a
 * bitmap, serialises the fill state to JSON in SaveImageTask, stores both through SavedDataStore
 * in saveBitmap, and then closes the screen or opens CongratsActivity. Every storage permission
 * request uses code 612 and resumes the save in onRequestPermissionsResult.
 */
package com.dorratro.art.book.pages.number.paint.drawing.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.art.book.pages.number.paint.drawing.BaseActivity;
import com.dorratro.art.book.pages.number.paint.drawing.R;
import com.dorratro.art.book.pages.number.paint.drawing.VedioTutorialActivity;
import com.dorratro.art.book.pages.number.paint.drawing.db.dbnumber.DataBaseHelper;
import com.dorratro.art.book.pages.number.paint.drawing.svgloader.paintbynumber.PhilImageViewNumber;
import com.dorratro.art.book.pages.number.paint.drawing.svgloader.paintbynumber.VectorImageViewNumber;
import com.dorratro.art.book.pages.number.paint.drawing.utils.Share;
import com.example.app.ads.helper.InterstitialAdHelper;
import com.flask.colorpicker.ColorPickerView;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.yangp.ypwaveview.YPWaveView;

import app.ui.adapter.ColorNumberAdapter;
import app.storage.db.SavedDataStore;
import app.helpers.AppPrefs;
import app.helpers.ConnectivityUtil;
import drawing.DrawingState;
import drawing.Position;
import drawing.UndoEntry;
import com.yangp.ypwaveview.OnWaveStuffListener;

import kotlin.Unit;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the wave view's listener in setupData, so onStuffing receives the fill progress
 * for this screen.
 */
public class FillByNumberActivity extends BaseActivity implements OnWaveStuffListener {
    /**
     * Static, so it outlives a single instance; onCreate resets it to false. Favourite toggles,
     * reset and colour picks set it, and it decides whether leaving the screen asks to save.
     */
    public static boolean hasChanges = false;

    /**
     * Set in onCreate and cleared in onDestroy, so it is null while no instance is alive.
     */
    public static Activity currentActivity;
    public ProgressBar progressBar;
    /**
     * Read from the "ic_lock" extra, 0 when absent, and passed on as "is_lock" to CongratsActivity
     * and into each stored record.
     */
    public int lockState;
    /**
     * The favourite button's tag, "fav" or "unfav", is the favourite state; each save reads it
     * rather than a separate field.
     */
    public AppCompatImageView backButton, colorMenuButton, saveButton, resetButton, undoButton, redoButton, hintButton, zoomButton, favouriteButton, retryButton, progressDoneIcon;
    public YPWaveView waveView;
    public AppCompatTextView titleText, hintText;
    public PhilImageViewNumber imageView;
    public RecyclerView colorRecyclerView;
    public LinearLayout progressLayout, clickLayout;
    /**
     * jsonData starts empty and is overwritten by SaveImageTask before saveBitmap stores it, so a
     * stored record carries the state serialised just before it.
     */
    public String title, hintCount, imageUrl, thumbUrl, jsonData = "";
    public ColorNumberAdapter colorAdapter;
    /**
     * Created in setupListeners for the number-painting sector table; used for the favourite
     * lookup and for every save.
     */
    public SavedDataStore sectorStore;
    /**
     * Holds the latest LoadImageTask so onStop and the cancel prompt can cancel it while it runs.
     */
    public AsyncTask loadTask;
    /**
     * Written by LoadImageTask on its worker thread and read on the main thread in onPostExecute,
     * which closes it after setup.
     */
    public InputStream imageStream;
    /**
     * Filled by hasStoragePermission with the permissions still missing; the save prompts request
     * exactly these, and onRequestPermissionsResult checks rationale for them.
     */
    public List<String> pendingPermissions = new ArrayList();
    /**
     * The picture written out by saveBitmap; captured in onStuffing's coin-award branch and in
     * saveImage.
     */
    public Bitmap bitmap;
    /**
     * Chooses saveBitmap's branch: true also writes a gallery copy and closes the screen there;
     * saveImage sets it false.
     */
    public Boolean saveToGallery = Boolean.FALSE;
    public Boolean cancelFlag;
    /**
     * Set by saveImage; a successful SaveImageTask then calls finish.
     */
    public Boolean saveReady = Boolean.FALSE;
    /**
     * fromBack is set by saveImage to route a finished save through the ad and congrats steps.
     * drawComplete makes the completion steps in onStuffing run once, until a reset clears it.
     */
    public boolean fromBack, drawComplete;

    // Progress callback from the wave view: current progress and its maximum.
    @Override
    public void onStuffing(int progress, int max) {
        // Completion needs progress equal to max and drawComplete still false. Any other call,
        // including a later full-progress call after completion, takes the else branch and shows
        // the wave and its text again.
        if (progress == max && !drawComplete) {
            progressDoneIcon.setVisibility(View.VISIBLE);
            hintButton.setEnabled(false);
            waveView.setVisibility(View.GONE);
            waveView.setHideText(true);
            waveView.setEnabled(true);
            drawComplete = true;
            Log.e(tag, "DrawComplete: progress is max and not complete ");
            // Once Share.isComplete is set, later completions skip the coin award and start a save
            // with the current favourite flag instead.
            if(!Share.isComplete) {
                Log.e(tag, "DrawComplete: Share is not complete ");
                Share.isComplete = true;
                // A missing count reads as 0, so the first award stores 100; an existing 250
                // becomes 350.
                int totalCoins = AppPrefs.getIntOrDefault(activity, Share.COINS_COUNT, 0) + 100;
                AppPrefs.putInt(activity, Share.COINS_COUNT, totalCoins);
                imageView.resetZoom();
                // The bitmap kept here is what a later save started from the wave view writes out.
                bitmap = imageView.getBitmapFromDrawable(imageView.getDrawable());
                waveView.setEnabled(true);
            }else {
                Log.e(tag, "DrawComplete: share complete ");
                waveView.setEnabled(true);
                new SaveImageTask().execute(favouriteButton.getTag().toString().equals("fav"));
            }
        } else {
            Log.e(tag, "DrawComplete: second progress " + String.valueOf(progress == max) + " max " + String.valueOf(drawComplete));
            progressDoneIcon.setVisibility(View.GONE);
            waveView.setVisibility(View.VISIBLE);
            waveView.setHideText(false);
        }
    }

    /**
     * Rebuilds pendingPermissions on each call, so the list reflects only the latest check.
     * Returns true when both read and write storage are granted, and false when either is missing.
     */
    public final boolean hasStoragePermission() {
        pendingPermissions.clear();

        int writePermission = androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            pendingPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        return pendingPermissions.isEmpty();
    }

    /**
     * Requests both permissions only when write and read are each not granted; if either is
     * already granted it returns true without asking. A false result means the answer arrives
     * later in onRequestPermissionsResult under requestCode.
     */
    public final boolean requestStoragePermission(int requestCode) {
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
            return false;
        }
        return true;
    }

    /**
     * Sends the user to this app's system settings page, where storage can be granted by hand;
     * used when a denial comes without a rationale.
     */
    public final void showPermissionDialog() {
        androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
        alertDialog.setTitle("Permissions Required");
        alertDialog.setMessage("Please allow permission for storage.");
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);

                // The "package:" URI selects this app's details page; the flags start it in a new
                // task and keep it out of history and recents.
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        alertDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }

    /**
     * A visible retry button means loading failed, so back closes the screen at once with nothing
     * to save.
     */
    @Override
    public void onBackPressed() {

        if (this.retryButton.getVisibility() != View.VISIBLE) {
            // A hidden progress layout means no load or save is running. With no changes the
            // screen just closes; otherwise the user chooses between saving and leaving.
            if (progressLayout.getVisibility() == View.GONE) {
                if (!hasChanges) {
                    Log.e(tag, "onBackPressed: ----");
                    finish();
                } else {
                    Log.e(tag, "onClick: 5");
                    androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
                    alertDialog.setTitle("Detect Changes");
                    alertDialog.setMessage("Are you want to save new changes ?");
                    alertDialog.setCancelable(true);
                    alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // With permission saveImage runs now; otherwise the missing
                            // permissions are requested and onRequestPermissionsResult resumes the
                            // save once all are granted.
                            if (hasStoragePermission()) {
                                saveImage();
                            } else {
                                androidx.core.app.ActivityCompat.requestPermissions(activity, pendingPermissions.toArray(new String[0]), 612);
                            }
                        }
                    });
                    alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                    alertDialog.create().show();
                }
            } else if (hasChanges) {
                Toast.makeText(activity, "Please wait untill image save", Toast.LENGTH_SHORT).show();
            } else {
                androidx.appcompat.app.AlertDialog.Builder alertbox = new androidx.appcompat.app.AlertDialog.Builder(activity);
                alertbox.setMessage("Are you sure you want to cancel?");
                alertbox.setCancelable(false);
                alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Cancelling a running load sends it to onCancelled, which closes any
                        // stream it opened.
                        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                            loadTask.cancel(true);
                        }
                        cancelFlag = Boolean.FALSE;
                        imageView.releaseZoom();
                        finish();
                    }
                });

                alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertbox.create().show();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {

        // Toggling only flips the tag and icon, marks unsaved changes and enables save; nothing is
        // stored until a save runs.
        if (v == this.favouriteButton) {
            if (favouriteButton.getTag().toString().equalsIgnoreCase("fav")) {
                favouriteButton.setTag("unfav");
                hasChanges = true;
                favouriteButton.setImageResource(R.drawable.ic_unfavourite);
                setButtonState(true, "save");
            } else {
                favouriteButton.setTag("fav");
                hasChanges = true;
                favouriteButton.setImageResource(R.drawable.ic_favourite);
                setButtonState(true, "save");
            }
        } else if (v == this.resetButton) {
            androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
            alertDialog.setTitle("Reset");
            alertDialog.setMessage("Are you sure you want to clear all previous work ?");
            alertDialog.setCancelable(true);
            alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Reset counts as a change, so leaving afterwards asks to save. Reset, undo
                    // and redo are disabled before imageView.resetDrawing clears the fill.
                    hasChanges = true;
                    progressLayout.setVisibility(View.VISIBLE);
                    clickLayout.setVisibility(View.VISIBLE);
                    setButtonState(false, "reset");
                    setButtonState(false, "undo");
                    setButtonState(false, "redo");
                    imageView.resetDrawing();
                    // Colour ids are 1-based, so 1 selects the first palette entry. drawComplete
                    // is cleared so the completion steps in onStuffing can run again. Share.isComplete
                    // stays set, so no second coin award follows.
                    Share.selectedColorId = 1;
                    drawComplete = false;
                }
            });
            alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.create().show();
        } else if (v == this.backButton) {
            Log.e(tag, "onClick: 1");
            // Same choice as the idle case of onBackPressed: without changes it closes, with
            // changes the user picks saving or leaving.
            if (!hasChanges) {
                finish();
            } else {
                Log.e(tag, "onClick: 5");
                androidx.appcompat.app.AlertDialog.Builder alertDialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
                alertDialog.setTitle("Detect Changes");
                alertDialog.setMessage("Are you want to save new changes ?");
                alertDialog.setCancelable(true);
                alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        if (hasStoragePermission()) {
                            saveImage();
                        } else {
                            androidx.core.app.ActivityCompat.requestPermissions(activity, pendingPermissions.toArray(new String[0]), 612);
                        }
                    }
                });
                alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
                alertDialog.create().show();
            }

        } else if (v == this.saveButton) {
            // The save button goes through the same permission gate as the save prompts, with
            // request code 612.
            if (hasStoragePermission()) {
                saveImage();
            } else {
                androidx.core.app.ActivityCompat.requestPermissions(activity, pendingPermissions.toArray(new String[0]), 612);
            }
        } else if (v == this.colorMenuButton) {
            // The flower-wheel picker has no sliders. Only its OK button changes the fill; the
            // live selection callback does nothing.
            com.flask.colorpicker.builder.ColorPickerDialogBuilder alertDialog = com.flask.colorpicker.builder.ColorPickerDialogBuilder.with(activity);
            alertDialog.setTitle("Choose color");
            alertDialog.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
            alertDialog.noSliders();
            alertDialog.density(12);
            alertDialog.setOnColorSelectedListener(new com.flask.colorpicker.OnColorSelectedListener() {
                @Override
                public void onColorSelected(int selectedColor) {
                }
            });
            alertDialog.setPositiveButton("ok", new com.flask.colorpicker.builder.ColorPickerClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                    Log.e(tag, "onClick: WHITE And Black "+ selectedColor);
                    // Transparent and white picks are ignored, and sectors that are currently
                    // white are skipped below, so the new colour only replaces fills already made.
                    if (selectedColor != Color.TRANSPARENT && selectedColor != Color.WHITE)
                    {
                        // p is the palette's current first colour, recorded as prevColor in each
                        // rewritten undo entry.
                        int p = component.getFirstColor() ;

                        UndoEntry unPath;
                        Log.e("onClick", "onClick: "+Share.undoItemsNumber.size() );
                        // Every sector whose number matches the selected palette id and is not
                        // white gets the new colour. The first non-null undo entry for that sector
                        // is replaced, so the stored history carries the new colour. Sectors with
                        // no undo entry only change colour.
                        for (int i = 0; i < VectorImageViewNumber.sectorColors.size(); i++) {
                            Log.e("onClick", "onClick: "+Share.selectedColorId );
                            if ((VectorImageViewNumber.sectorNumbers.get(i).getColor()) == Share.selectedColorId) {
                                if (VectorImageViewNumber.sectorColors.get(i) != Color.WHITE) {

                                    Log.e("onClick", "onClick: for " +i+" : "+p);
                                    VectorImageViewNumber.sectorColors.set(i, selectedColor);
                                    Log.e("onClick", "onClick: "+Share.undoItemsNumber.size() );
                                    for (int j = 0; j < Share.undoItemsNumber.size(); j++) {


                                        if (Share.undoItemsNumber.get(j) != null) {
                                            if (Share.undoItemsNumber.get(j).getSector() == i) {

                                                unPath = new UndoEntry();
                                                unPath.setSector(i);
                                                unPath.setPrevColor(p);
                                                unPath.setFillColor(selectedColor);
                                                Log.e("onClick", "onClick: undoItems" +Share.undoItemsNumber.get(j).getSector()+":"+i+":"+j);
                                                Share.undoItemsNumber.set(j, unPath);
                                                break;
                                            }
                                        }

                                    }
                                }
                            }
                        }

                        // For an opaque colour toHexString gives eight digits, e.g. 0xFF3366CC
                        // becomes "ff3366cc", and parseColor reads "#ff3366cc" as AARRGGBB.
                        String string = Integer.toHexString(selectedColor);
                        if (Share.colors_string.size() > 0)
                        {

                            // Palette strings are indexed from 0 while colour ids start at 1, so
                            // id 3 updates entry 2. An empty palette list skips the update and
                            // only shows a toast.
                            Share.colors_string.set(Share.selectedColorId - 1, "#"+string);
                            component.setFirstColor(Color.parseColor("#"+string));
                            colorAdapter.notifyDataSetChanged();
                            imageView.refreshDrawing();
                            hasChanges = true;

                        }
                        else
                        {
                            Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            });
            alertDialog.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.build().show();
        } else if (v == this.retryButton) {
            // Retry re-enables the controls before a fresh load starts; that task's onPreExecute
            // shows the progress overlays again.
            setClickEnabled(true, 1.0f);
            this.retryButton.setVisibility(View.GONE);
            // A new task is created because an AsyncTask instance can run only once; it is kept in
            // loadTask so onStop and the cancel prompt can stop it.
            loadTask = new LoadImageTask().execute(new Void[0]);
        } else if (v == waveView && requestStoragePermission(612))
        {
            // Copies the per-sector colours into Share, then saves the bitmap last captured by
            // onStuffing or saveImage. fromBack and saveReady are not set here.
            Share.SectorColors.clear();
            Share.SectorColors.addAll(VectorImageViewNumber.sectorColors);
            new SaveImageTask().execute(favouriteButton.getTag().toString().equals("fav"));

        }
    }

    public void onClickGlobal(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_by_number);
        // A launch from a notification carries its own ids, so the shared fill, undo and redo
        // lists from an earlier picture are cleared first.
        boolean isPendingIntent = getIntent().getBooleanExtra("from_notification", false);
        currentActivity = this;
        if (isPendingIntent) {
            Share.AllFilledDataNumber.clear();
            Share.app_id = getIntent().getStringExtra("app_id");
            Share.image_id = getIntent().getStringExtra("image_id");
            Share.undoItemsNumber.clear();
            Share.redoItemsNumber.clear();
        }

        // Both statics can still hold values from a previous screen, so each new instance resets
        // them.
        hasChanges = false;
        Share.isSaveCanvas = false;


        // Preloads an interstitial with a no-op completion callback when ads apply; SaveImageTask
        // shows one after a save started by saveImage.
        if (Share.isNeedToAdShow(activity)) {
            InterstitialAdHelper.Companion.loadInterstitialAd(activity, true, new kotlin.jvm.functions.Function0<Unit>() {
                @Override
                public Unit invoke() {
                    return null;
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Clears the static reference to this instance and releases the image view's zoom before
        // the base teardown runs.
        currentActivity = null;
        imageView.releaseZoom();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 612 is the request code every save path in this class uses; other codes are ignored
        // here, and so is an empty grantResults, which Android delivers when the request is
        // interrupted.
        if (requestCode == 612 && grantResults.length > 0) {
            ArrayList arrayList = new ArrayList();
            // Each result becomes a Boolean, so a single contains(false) check tells whether any
            // permission was refused.
            for (int is_granted : grantResults) {
                arrayList.add(is_granted == PackageManager.PERMISSION_GRANTED);
            }
            if (!arrayList.contains(false)) {
                saveImage();
            } else {
                // Rationale is checked for pendingPermissions, which holds what the last
                // hasStoragePermission call found missing. Below API 23 the list stays empty, so
                // the settings dialog is shown.
                ArrayList<Boolean> should_show_rationales_IDs = new ArrayList();
                for (int i = 0; i < pendingPermissions.size(); i++) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        should_show_rationales_IDs.add(shouldShowRequestPermissionRationale(pendingPermissions.get(i)));
                    }
                }
                // Android reports no rationale once the user asked not to be asked again, which
                // leaves the settings page as the route. Otherwise a toast explains the denial.
                if (should_show_rationales_IDs.contains(true)) {
                    Toast.makeText(getApplicationContext(), R.string.deny_permission, Toast.LENGTH_LONG).show();
                } else {
                    showPermissionDialog();
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        // Stopping the screen cancels a download still running, so it does not carry on after the
        // activity stops.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        super.onStop();
    }

    /**
     * Enables or disables the six editing controls together and sets their alpha; the palette list
     * is hidden while they are disabled. Undo, redo and back are left alone.
     */
    public final void setClickEnabled(boolean isTrue, float alpha) {
        Log.e(tag, "DrawComplete: enable clicks " + String.valueOf(isTrue));
        resetButton.setEnabled(isTrue);
        saveButton.setEnabled(isTrue);
        favouriteButton.setEnabled(isTrue);
        zoomButton.setEnabled(isTrue);
        hintButton.setEnabled(isTrue);
        colorMenuButton.setEnabled(isTrue);
        resetButton.setAlpha(alpha);
        saveButton.setAlpha(alpha);
        favouriteButton.setAlpha(alpha);
        zoomButton.setAlpha(alpha);
        hintButton.setAlpha(alpha);
        colorMenuButton.setAlpha(alpha);
        colorRecyclerView.setVisibility(isTrue ? View.VISIBLE : View.GONE);
    }

    // Percentage of paths already filled.
    public final float getProgress() {
        // Float arithmetic throughout: 40 paths with 10 remaining gives 30 * 100 / 40 = 75.0, and
        // all filled gives exactly 100. A totalPath of 0 yields NaN or an infinity instead of an
        // exception.
        float filled = (Share.totalPath - Share.remainPath) * 100.0f;
        Log.e("getProgress", "getProgress: " + filled/Share.totalPath);
        return (filled / Share.totalPath);
    }

    public final void openCongrats() {
        Log.e("Congrats", "goto congrats");
        // trim().matches("") is true only for blank text, so a null or blank shared id falls back
        // to the launching intent's image_id extra.
        if (Share.image_id == null || Share.image_id.trim().matches("")) {
            Share.image_id = getIntent().getStringExtra("image_id");
        }
        // Passes the picture's ids, title, both URLs and lock state; lockState goes under
        // "is_lock", and "from" marks the number mode.
        startActivity(((new Intent(activity, CongratsActivity.class)).putExtra("from_notification", true)).putExtra("app_id", Share.app_id).putExtra("image_id", Share.image_id).putExtra("title", title).putExtra("imageurl", imageUrl).putExtra("thumburl", thumbUrl).putExtra("is_lock", lockState).putExtra("from", "number"));

    }

    /**
     * Acts only while the progress layout is hidden, so a call during a running load or save does
     * nothing. Both branches disable back, show the overlays, refresh the drawing with
     * isSaveCanvas set, capture the bitmap, and start SaveImageTask with the favourite flag.
     */
    public final void saveImage() {
        try {
            if (progressLayout != null) {
                if (progressLayout.getVisibility() == View.GONE) {
                    saveToGallery = Boolean.FALSE;
                    fromBack = true;
                    if (hasChanges) {
                        backButton.setEnabled(false);
                        progressLayout.setVisibility(View.VISIBLE);
                        clickLayout.setVisibility(View.VISIBLE);
                        Share.is_refreshable = true;
                        Share.isSaveCanvas = true;
                        imageView.refreshDrawing();
                        bitmap = imageView.getBitmapFromDrawable(imageView.getDrawable());
                        new SaveImageTask().execute(favouriteButton.getTag().toString().equals("fav"));
                    } else {
                        progressLayout.setVisibility(View.VISIBLE);
                        clickLayout.setVisibility(View.VISIBLE);
                        backButton.setEnabled(false);
                        Share.is_refreshable = true;
                        Share.isSaveCanvas = true;
                        imageView.refreshDrawing();
                        bitmap = imageView.getBitmapFromDrawable(imageView.getDrawable());
                        new SaveImageTask().execute(favouriteButton.getTag().toString().equals("fav")
                        );
                    }
                    // onPostExecute of the save runs on the main thread after this method returns,
                    // so it always sees saveReady set and closes the screen once the save has
                    // succeeded.
                    this.saveReady = Boolean.TRUE;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on SaveImageTask's worker thread, so UI work goes through runOnUiThread. Returns true
     * only when the hidden copy, and in gallery mode the gallery copy, got a non-empty path and
     * the record was stored. An empty or null path, or any exception, gives false.
     */
    public final Boolean saveBitmap(String appId, String imageId, Bitmap image, Boolean isFavourite, float progress) {
        try {
            if (saveToGallery) {
                String hiddenPath = Uri.parse(Share.saveToHiddenPhoto(getApplicationContext(), image, appId, imageId)).getPath();
                if (hiddenPath.length() != 0) {
                    String galleryPath = Uri.parse(Share.saveToPhoto(image, appId, imageId)).getPath();
                    if (galleryPath.length() != 0) {
                        sectorStore.saveImage(hiddenPath, imageId, appId, saveToGallery, isFavourite, progress, thumbUrl, jsonData, imageUrl, lockState);
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Saved Successfully", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });
                        return true;
                    }
                }
            } else {
                // This branch reads the favourite state from the button tag rather than
                // isFavourite. It does not close the screen; SaveImageTask's onPostExecute decides
                // that.
                String hiddenPath2 = Uri.parse(Share.saveToHiddenPhoto(getApplicationContext(), image, appId, imageId)).getPath();
                if (hiddenPath2.length() != 0) {
                    sectorStore.saveImage(hiddenPath2, imageId, appId, saveToGallery, favouriteButton.getTag().toString().equals("fav"), progress, thumbUrl, jsonData, imageUrl, lockState);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Puts the screen into the failed-load state: controls dimmed, retry shown, overlays hidden.
     * LoadImageTask's failure paths set the same state inline.
     */
    public void showRetry() {
        setClickEnabled(false, 0.3f);
        retryButton.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.GONE);
        clickLayout.setVisibility(View.GONE);
    }

    /**
     * Registers this activity as the click listener for the toolbar buttons and wave view, and as
     * the wave view's progress listener. Palette id 1 is selected first.
     */
    @Override
    public void setupData() {
        Share.selectedColorId = 1;
        // The wave view starts disabled; onStuffing enables it when the drawing is complete.
        waveView.startAnimation();
        waveView.setListener(this);
        backButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        colorMenuButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        waveView.setOnClickListener(this);
        waveView.setEnabled(false);
    }

    /**
     * Shown only when neither flag is stored. OK stores ShowTutorial and opens the tutorial, and
     * Cancel stores HasShowTutorial, so either answer stops the prompt from showing again.
     */
    public final void showTutorialDialog() {
        if (!AppPrefs.getFlag(this, "ShowTutorial") && !AppPrefs.getFlag(this, "HasShowTutorial")) {
            androidx.appcompat.app.AlertDialog.Builder alertbox = new androidx.appcompat.app.AlertDialog.Builder(this);
            alertbox.setMessage("Take video tutorial to see how to fill color");
            alertbox.setCancelable(false);
            alertbox.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(FillByNumberActivity.this, VedioTutorialActivity.class));
                    AppPrefs.putBoolean(FillByNumberActivity.this, "ShowTutorial", true);
                    dialog.dismiss();
                }
            });
            alertbox.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    AppPrefs.putBoolean(FillByNumberActivity.this, "HasShowTutorial", true);
                    dialog.dismiss();
                }
            });
            alertbox.create().show();
        }
    }

    /**
     * Uses the views bound in initViews, so that must have run first. It builds the palette
     * adapter over the cleared shared colour list, sets up hints, reads the launch extras, loads
     * the favourite state and starts the download.
     */
    @Override
    public void setupListeners() {
        LinearLayoutManager wrapContentLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        colorRecyclerView.setLayoutManager(wrapContentLinearLayoutManager);
        Share.colors_string.clear();
        colorAdapter = new ColorNumberAdapter(Share.mNumberViews, imageView, Share.colors_string, component);
        colorRecyclerView.setAdapter(colorAdapter);
        // A missing hint count is seeded with "3", and a stored "0" is shown as "AD". When ads are
        // not needed the label reads "UN" and no rewarded ad is set up.
        this.hintCount = AppPrefs.getStringOrDefault(this.activity, Share.HINT_COUNT, "");
        if (this.hintCount.equals("")) {
            AppPrefs.putString(this.activity, Share.HINT_COUNT, "3");
            hintCount = AppPrefs.getStringOrDefault(this.activity, Share.HINT_COUNT, "");
        } else if (this.hintCount.equals("0")) {
            hintCount = "AD";
        }
        if (!Share.isNeedToAdShow(this.activity)) {
            hintText.setText("UN");
        } else {
            hintText.setText(hintCount);
            imageView.showRewardAd(this);
        }

        sectorStore = new SavedDataStore(getApplicationContext(), DataBaseHelper.SECTORS.SECTORS_PHIL);
        Intent intent = getIntent();
        if (intent != null) {
            this.imageUrl = intent.getStringExtra("imageurl");
            Log.e("JsonError", "image_url: " + this.imageUrl);
            this.thumbUrl = intent.getStringExtra("thumburl");
            this.lockState = intent.getIntExtra("ic_lock", 0);
            // The title arrives URL-encoded; decode turns "+" and "%XX" back into text, so
            // "Red+Rose%21" becomes "Red Rose!". A null title stays null.
            String urlDecode = intent.getStringExtra("title");
            this.title = urlDecode;
            if (urlDecode != null) {
                this.title = URLDecoder.decode(urlDecode);
            }
            titleText.setText(title);
        }
        // The favourite lookup uses the shared Share ids, not the extras read above.
        if (sectorStore.isFavorite(Share.app_id, Share.image_id)) {
            favouriteButton.setTag("fav");
            favouriteButton.setImageResource(R.drawable.ic_favourite);
        } else {
            favouriteButton.setTag("unfav");
            favouriteButton.setImageResource(R.drawable.ic_unfavourite);
        }
        // The stream is cleared before the new task runs, so the null check in onPostExecute
        // reflects only this download.
        imageStream = null;
        loadTask = new FillByNumberActivity.LoadImageTask().execute();
    }

    /**
     * Sets one named button to enabled at full alpha or to disabled at 0.3 alpha. Names other than
     * redo, save, undo and reset are ignored.
     */
    public void setButtonState(boolean enabled, String str) {
        switch (str) {
            case "redo":
                if (enabled) {
                    redoButton.setEnabled(true);
                    redoButton.setAlpha(1.0f);
                    return;
                }
                redoButton.setEnabled(false);
                redoButton.setAlpha(0.3f);
                return;
            case "save":
                if (enabled) {
                    saveButton.setEnabled(true);
                    saveButton.setAlpha(1.0f);
                    return;
                }
                saveButton.setEnabled(false);
                saveButton.setAlpha(0.3f);
                return;
            case "undo":
                if (enabled) {
                    undoButton.setEnabled(true);
                    undoButton.setAlpha(1.0f);
                    return;
                }
                undoButton.setEnabled(false);
                undoButton.setAlpha(0.3f);
                return;
            case "reset":
                if (enabled) {
                    resetButton.setEnabled(true);
                    resetButton.setAlpha(1.0f);
                    return;
                }
                resetButton.setEnabled(false);
                resetButton.setAlpha(0.3f);
                return;
            default:
        }
    }

    /**
     * Binds every view. Afterwards reset, save, undo and redo all start disabled and dimmed.
     */
    @Override
    public void initViews() {
        titleText = (AppCompatTextView) findViewById(R.id.tv_title);
        progressDoneIcon = (AppCompatImageView) findViewById(R.id.progress_done);
        waveView = (YPWaveView) findViewById(R.id.wave_view);
        colorMenuButton = (AppCompatImageView) findViewById(R.id.iv_color_menu);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        backButton = (AppCompatImageView) findViewById(R.id.iv_back_number);
        hintText = (AppCompatTextView) findViewById(R.id.tv_hint);
        retryButton = (AppCompatImageView) findViewById(R.id.iv_retry);
        favouriteButton = (AppCompatImageView) findViewById(R.id.iv_favourite);
        zoomButton = (AppCompatImageView) findViewById(R.id.iv_zoom);
        hintButton = (AppCompatImageView) findViewById(R.id.iv_hint);
        redoButton = (AppCompatImageView) findViewById(R.id.iv_redo);
        undoButton = (AppCompatImageView) findViewById(R.id.iv_undo);
        resetButton = (AppCompatImageView) findViewById(R.id.iv_reset);
        imageView = (PhilImageViewNumber) findViewById(R.id.imageView_center);
        progressLayout = (LinearLayout) findViewById(R.id.ll_main_progress);
        colorRecyclerView = (RecyclerView) findViewById(R.id.color_recyclerView);
        saveButton = (AppCompatImageView) findViewById(R.id.iv_save);
        clickLayout = (LinearLayout) findViewById(R.id.ll_main_click);
        saveButton.setEnabled(false);
        saveButton.setAlpha(0.3f);
        setButtonState(false, "reset");
        setButtonState(false, "save");
        setButtonState(false, "undo");
        setButtonState(false, "redo");
    }

    /**
     * Takes one Boolean, the favourite flag, so execute must pass exactly one value; boolArr[0]
     * fails on an empty call.
     */
    @SuppressLint({"StaticFieldLeak"})
    public class SaveImageTask extends AsyncTask<Boolean, Void, Boolean> {
        public SaveImageTask() {
        }

        @Override
        public Boolean doInBackground(Boolean... boolArr) {
            // The undo list is copied into AllFilledDataNumber, one Position is made per entry,
            // and the copy is cleared again after serialising.
            Share.AllFilledDataNumber.clear();
            Share.AllFilledDataNumber.addAll(Share.undoItemsNumber);
            // The fill state is packed into DrawingState fields: undo entries as sectors, redo
            // entries as filledSectors, palette strings as labels, completion as dirty and the
            // fill percentage as zoom.
            DrawingState drawersData = new DrawingState();
            drawersData.setNote(Share.image_id);
            drawersData.setSubtitle(Share.app_id);
            drawersData.setTransform(null);
            drawersData.setPaths(Share.sectorsXY);
            drawersData.setSectors(Share.undoItemsNumber);
            drawersData.setFilledSectors(Share.redoItemsNumber);
            drawersData.setTag("");
            drawersData.setVisible(Boolean.FALSE);
            drawersData.setEnabled(Boolean.FALSE);
            drawersData.setLabels(Share.colors_string);
            drawersData.setDirty(drawComplete);
            drawersData.setLocked(true);
            drawersData.setZoom(getProgress());
            // Each undo entry becomes a point with x as the sector index and y as the fill colour,
            // so sector 12 filled with 0xFF3366CC gives (12, 0xFF3366CC).
            ArrayList<Position> pointsList = new ArrayList<>();
            for (int i = 0; i < Share.AllFilledDataNumber.size(); i++) {
                Position points = new Position();
                points.setX(Share.AllFilledDataNumber.get(i).getSector());
                points.setY(Share.AllFilledDataNumber.get(i).getFillColor());
                pointsList.add(points);
            }
            drawersData.setPoints(pointsList);
            Gson gson = new Gson();
            // jsonData must be set before saveBitmap runs below, because saveBitmap stores it with
            // the image.
            jsonData = gson.toJson(drawersData);
            Share.AllFilledDataNumber.clear();
            Log.e("doInBackground", "doInBackground: getProgress"+getProgress() );

            boolean saved = saveBitmap(Share.app_id, Share.image_id, bitmap, boolArr[0], getProgress());
            Log.e("doInBackground", "doInBackground: "+saved );
            return saved;
        }

        @Override
        public void onPostExecute(Boolean saved) {
            // Controls and overlays are restored whether or not the save worked.
            progressLayout.setVisibility(View.GONE);
            saveButton.setEnabled(true);
            saveButton.setAlpha(1.0f);
            backButton.setEnabled(true);
            clickLayout.setVisibility(View.GONE);
            Share.is_refreshable = true;
            Share.selectGalleryImgPos = 0;
            Log.e(tag, "SaveStatus: from back"+fromBack);
            if (saved) {
                // fromBack is set only by saveImage, so saves started from onStuffing or the wave view skip
                // the ad and congrats path.
                if (fromBack) {
                    // With ads due and a connection, the congrats-or-finish step waits for the
                    // interstitial callback; otherwise it runs at once. Only a fill of exactly 100
                    // opens CongratsActivity.
                    if (Share.isNeedToAdShow(activity) && ConnectivityUtil.isConnected(activity)) {
                        InterstitialAdHelper.Companion.isShowInterstitialAd((FragmentActivity) activity, false, new kotlin.jvm.functions.Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean bool) {
                                Log.e(tag, "SaveStatus: progress"+getProgress());
                                if (getProgress() == 100) {
                                    Log.e("Congrats", "calling congrats");
                                    openCongrats();
                                } else
                                    finish();
                                return null;
                            }
                        });
                    } else {
                        Log.e("Congrats", "calling progress === " + getProgress());
                        Log.e(tag, "SaveStatus: from back"+fromBack);
                        if (getProgress() == 100) {
                            Log.e("Congrats", "calling congrats");
                            openCongrats();
                        } else
                            finish();
                    }
                }
            }
            // This check runs after the branch above, so a successful save with saveReady set also
            // calls finish, even right after congrats was started. A failed save leaves the screen
            // open and shows a toast.
            if (saveReady && saved) {
                finish();
            } else if (!saved) {
                Toast.makeText(getApplicationContext(), "Something went to wrong!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Opens the picture download off the main thread and keeps the stream in imageStream. The
     * Drawable result is always null, so onPostExecute works from the field instead.
     */
    @SuppressLint({"StaticFieldLeak"})
    public class LoadImageTask extends AsyncTask<Void, Void, Drawable> {
        public LoadImageTask() {
        }

        @Override
        public Drawable doInBackground(Void... voidArr) {
            try {
                HttpURLConnection httpConn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(FillByNumberActivity.this.imageUrl).openConnection());
                // Only the connect timeout is set, 5000 ms. The stream is opened here and passed
                // to imageView.setup on the main thread.
                httpConn.setConnectTimeout(5000);
                FillByNumberActivity.this.imageStream = null;
                FillByNumberActivity.this.imageStream = httpConn.getInputStream();
                return null;
            } catch (Exception e) {
                // On failure the retry state is set on the UI thread. Then cancel(true) makes
                // AsyncTask call onCancelled instead of onPostExecute.
                FillByNumberActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        FillByNumberActivity.this.setClickEnabled(false, 0.3f);
                        FillByNumberActivity.this.retryButton.setVisibility(View.VISIBLE);
                        FillByNumberActivity.this.progressLayout.setVisibility(View.GONE);
                        FillByNumberActivity.this.clickLayout.setVisibility(View.GONE);
                    }
                });
                cancel(true);
                Log.e("VedioTutorialActivity", e.getMessage(), e);
                return null;
            }
        }

        @Override
        public void onPostExecute(Drawable drawable) {
            try {
                // A null stream means the download did not open. setup receives the stream
                // together with the toolbar, palette, progress and wave views and the favourite
                // button.
                if (FillByNumberActivity.this.imageStream != null) {
                    try {
                        FillByNumberActivity.this.imageView.setup(FillByNumberActivity.this.imageStream, FillByNumberActivity.this.colorMenuButton, FillByNumberActivity.this.colorRecyclerView, FillByNumberActivity.this.hintButton, FillByNumberActivity.this.hintText, FillByNumberActivity.this.zoomButton, FillByNumberActivity.this.saveButton, FillByNumberActivity.this.redoButton, FillByNumberActivity.this.undoButton, FillByNumberActivity.this.resetButton, FillByNumberActivity.this.clickLayout, FillByNumberActivity.this.imageView, FillByNumberActivity.this.progressLayout, FillByNumberActivity.this.colorAdapter, FillByNumberActivity.this.waveView, FillByNumberActivity.this.favouriteButton, FillByNumberActivity.this.component);
                        FillByNumberActivity.this.imageView.setOnImageCallbackListener(FillByNumberActivity.this.imageView);
                    } catch (Exception e) {
                        setClickEnabled(false, 0.3f);
                        retryButton.setVisibility(View.VISIBLE);
                        progressLayout.setVisibility(View.GONE);
                        clickLayout.setVisibility(View.GONE);
                    } finally {
                        // The stream is closed once setup returns or throws, so the connection
                        // does not stay open after the handoff.
                        try { imageStream.close(); } catch (IOException ignored) { }
                    }
                } else {
                    FillByNumberActivity.this.setClickEnabled(false, 0.3f);
                    FillByNumberActivity.this.retryButton.setVisibility(View.VISIBLE);
                    FillByNumberActivity.this.progressLayout.setVisibility(View.GONE);
                    FillByNumberActivity.this.clickLayout.setVisibility(View.GONE);
                    Toast.makeText(FillByNumberActivity.this.getApplicationContext(), "Something went to wrong!", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                setClickEnabled(false, 0.3f);
                retryButton.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                clickLayout.setVisibility(View.GONE);
            }
            // Runs after every load result, including failures.
            showTutorialDialog();
        }

        /** A load cancelled after its download opened still lets the stream go. */
        @Override
        public void onCancelled() {
            try { if (imageStream != null) imageStream.close(); } catch (IOException ignored) { }
        }


        // Runs on the main thread before each download. It shows the progress and click overlays,
        // then requests a garbage collection.
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressLayout.setVisibility(View.VISIBLE);
            clickLayout.setVisibility(View.VISIBLE);
            System.gc();
            Runtime.getRuntime().gc();
            Runtime.getRuntime().freeMemory();

        }
    }
}
