/*
 * Shows a finished picture, lets the user share it several ways, and reopens it in the matching
 * editor. initViews binds the views. setupData opens the two favourite stores and attaches the
 * click handlers. setupListeners reads the intent extras, sets the favourite icon, loads the saved
 * PNG into the main image and, for svg pictures, fetches the SVG to replay it in imageCenter. Most
 * share paths hand out that saved file through a FileProvider URI. State is shared with the
 * painting screens through Share's static fields and their static currentActivity references.
 */
package com.dorratro.art.book.pages.number.paint.drawing.activities;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.dorratro.art.book.pages.number.paint.drawing.BaseActivity;
import com.dorratro.art.book.pages.number.paint.drawing.R;
import app.database.SectorsDao;
import app.storage.db.SavedDataStore;
import app.helpers.AppPrefs;
import app.helpers.ImageShare;
import app.helpers.SocialShareHelper;
import listener.ThrottledClickListener;
import com.dorratro.art.book.pages.number.paint.drawing.svgloader.videonumber.PhilImageViewVideoNumber;
import com.dorratro.art.book.pages.number.paint.drawing.utils.Share;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

public class CongratsActivity extends BaseActivity {

    /**
     * Store for number pictures: ids that do not start with "color" are looked up here.
     */
    public SavedDataStore favoriteDb;
    /**
     * Store for color pictures: ids starting with "color" are looked up here instead of
     * favoriteDb.
     */
    public SectorsDao colorFavoriteDb;
    public LinearLayout progressLayout;
    public ImageView downloadButton;

    public PhilImageViewVideoNumber imageCenter;


    public ImageView shareButton;
    public ImageView image, editButton, favoriteButton;

    public ImageView facebookButton, instagramButton, mailButton, whatsappButton, shareImageButton;



    /**
     * imageId comes from the "image_id" extra or, failing that, from Share.image_id. Its prefix
     * picks the editor ("color") and whether the SVG replay runs ("svg").
     */
    public String appId, imageId, imageTitle, imageUrl, thumbUrl;
    /**
     * Read from the "is_lock" extra, 0 when absent, and handed on to whichever editor is opened.
     */
    public int lockState;
    /**
     * While true, the next back press shows the rate dialog and clears the flag instead of
     * leaving. The back press after that leaves.
     */
    public boolean showRateDialog=false;
    /**
     * Saved PNG of the finished work, built in setupListeners from appId and imageId. Every
     * file-based share path depends on it being set.
     */
    public File hiddenImageFile;



    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_congrats);


    }



    /**
     * Asks PackageManager for the package. NameNotFoundException means it is absent, so a missing
     * package gives false and any known one gives true.
     */
    public final boolean isAppInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        boolean installed;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }

        return installed;

    }

    public final void shareByEmail() {

        // getUriForFile only accepts files under the paths the provider is configured for. The
        // authority string must be the one the provider is registered under.
        Uri uri = FileProvider.getUriForFile(this,
                "com.dorratro.art.book.pages.number.paint.drawing.FileProvider", hiddenImageFile);
        // SENDTO with a bare mailto: URI narrows the chooser to apps that handle mail.
        Intent shareIntent = new Intent(Intent.ACTION_SENDTO);
        shareIntent.setData(Uri.parse("mailto:"));
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Share your creation with \n\n https://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // A send-to intent carries no grant for its stream by itself, so the URI is also given as
        // clip data with a read grant, which the chooser passes on.
        shareIntent.setClipData(ClipData.newRawUri("", uri));
        // Lets the receiving mail app read the content URI, which it could not open otherwise.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // When nothing can handle the chooser, the ActivityNotFoundException is turned into a
            // short toast.
            startActivity(Intent.createChooser(shareIntent, "Send mail..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(CongratsActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Sends the saved image and a store link straight to the target package when it is installed.
     * Otherwise it opens that package's store page.
     */
    public final void shareToFacebook() {
        boolean installed = isAppInstalled("com.facebook.katana");
        // The URI is built before the install check, so a file outside the provider's paths fails
        // here even on the store-page branch.
        Uri uri = FileProvider.getUriForFile(this,
                "com.dorratro.art.book.pages.number.paint.drawing.FileProvider", hiddenImageFile);
        if (installed) {
            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setPackage("com.facebook.katana");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Share your creation with \n\n https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                sendIntent.setType("image/jpeg");
                // Grants the target app read access to the content URI for this one intent.
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(sendIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(CongratsActivity.this, "Facebook not installed on this device", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Tries the market: scheme first. If no app handles it, the web store URL is opened
            // instead.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.katana")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana")));
            }
        }
    }

    /**
     * Sends only the PNG stream to the target package, with no link text. A failed launch is only
     * logged and nothing is shown to the user.
     */
    public final void shareToInstagram() {


        boolean installed = isAppInstalled("com.instagram.android");

        Uri uri = FileProvider.getUriForFile(this,
                "com.dorratro.art.book.pages.number.paint.drawing.FileProvider", hiddenImageFile);

        Log.e(tag, "shareInsta: filepath===>>> " + uri);

        // The not-installed branch opens the store page the same way as the other share methods.
        if (installed) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.setPackage("com.instagram.android");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            try {
                startActivity(shareIntent);
            } catch (android.content.ActivityNotFoundException ex) {
                Log.e(tag, "shareInsta: " + ex);
            }
        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.instagram.android")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.instagram.android")));
            }
        }
    }

    /**
     * Sends the saved image together with the store link text directly to the target package. When
     * it is missing, the store page opens instead.
     */
    public final void shareToWhatsapp() {
        boolean installed = isAppInstalled("com.whatsapp");
        Uri uri = FileProvider.getUriForFile(this,
                "com.dorratro.art.book.pages.number.paint.drawing.FileProvider", hiddenImageFile);
        if (installed) {

            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.setPackage("com.whatsapp");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Share your creation with \n\n https://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // This call replaces the text/plain type set above, so the intent goes out as
                // image/png with the text kept as an extra.
                sendIntent.setType("image/png");
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(sendIntent);

            } catch (android.content.ActivityNotFoundException e) {
                Toast.makeText(CongratsActivity.this, "whatsapp not installed on this device", Toast.LENGTH_SHORT).show();
            }

        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
            }
        }
    }


    /**
     * When no rate dialog is pending, closes any color or number editor still held in its static
     * currentActivity, then leaves this screen. Otherwise it stays here and shows the dialog once.
     */
    @Override
    public void onBackPressed() {
        if (!showRateDialog) {
            if (FillByColorActivity.currentActivity != null)
                FillByColorActivity.currentActivity.finish();

            if (FillByNumberActivity.currentActivity != null)
                FillByNumberActivity.currentActivity.finish();

            super.onBackPressed();
        } else {
            showRateDialog = false;
            Share.show_Rate_Dialog(this);
        }
    }



    /**
     * Falls back to the intent's "image_id" when imageId is empty or only whitespace. Every click
     * handler below reads the fields that initViews sets, so initViews must already have run.
     */
    @Override
    public void setupData() {
        if (imageId == null || imageId.trim().matches(""))
            imageId = getIntent().getStringExtra("image_id");
        // setupListeners reads favoriteDb and colorFavoriteDb, so this method has to run before it.
        favoriteDb = new SavedDataStore(getApplicationContext(), com.dorratro.art.book.pages.number.paint.drawing.db.dbnumber.DataBaseHelper.SECTORS.SECTORS_PHIL);
        colorFavoriteDb = new SectorsDao(getApplicationContext(), com.dorratro.art.book.pages.number.paint.drawing.db.DataBaseHelper.SECTORS.SECTORS_PHIL);


        // Routed through onClick, which hands the saved file's path to SocialShareHelper.
        shareButton.setOnClickListener(this);

        //edit click


        if (imageId == null || imageId.trim().matches(""))
            imageId = Share.image_id;

        // Picks the editor by the id prefix: "color" ids open FillByColorActivity, all others
        // FillByNumberActivity. Before either starts, the matching fill, undo and redo lists in
        // Share are cleared and appId and imageId are stored there. The lock state travels as
        // "is_lock" to the color editor and as "ic_lock" to the number editor.
        editButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {

                // With no id from the intent or from Share, the tap does nothing.
                if (imageId == null)
                    return;


                if (imageId.startsWith("color")) {


                    Share.AllFilledData.clear();
                    Share.app_id = appId;
                    Share.image_id = imageId;
                    Share.undoItems.clear();
                    Share.redoItems.clear();


                    Intent intent = new Intent(activity, FillByColorActivity.class);

                    intent.putExtra("title", imageTitle);
                    intent.putExtra("imageurl", imageUrl);
                    intent.putExtra("thumburl", thumbUrl);
                    intent.putExtra("is_lock", lockState);
                    startActivity(intent);

                } else {


                    Share.AllFilledDataNumber.clear();
                    Share.app_id = appId;
                    Share.image_id = imageId;
                    Share.undoItemsNumber.clear();
                    Share.redoItemsNumber.clear();


                    Intent intent = new Intent(activity, FillByNumberActivity.class);

                    intent.putExtra("title", imageTitle);
                    intent.putExtra("imageurl", imageUrl);
                    intent.putExtra("thumburl", thumbUrl);
                    intent.putExtra("ic_lock", lockState);
                    startActivity(intent);
                }

                // This screen closes once the editor has been started, so back from the editor
                // does not return here.
                finish();
            }
        });



        // All five share buttons go through onClick, which dispatches by view id.
        facebookButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        mailButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        shareImageButton.setOnClickListener(this);



    }

    /**
     * Reads the picture's details from the intent. It then shows the favourite state and starts
     * loading both the saved image and, for svg pictures, the replay. The favourite check uses
     * Share.app_id and Share.image_id, not the fields just read.
     */
    @Override
    public void setupListeners() {


        //get info from previous page
        appId = getIntent().getStringExtra("app_id");
        // setupData has already fallen back to Share.image_id when the extra is missing.
        if (imageId == null || imageId.trim().matches(""))
            imageId = getIntent().getStringExtra("image_id");
        imageTitle = getIntent().getStringExtra("title");
        imageUrl = getIntent().getStringExtra("imageurl");
        thumbUrl = getIntent().getStringExtra("thumburl");
        // The default 0 applies when the extra is absent.
        lockState = getIntent().getIntExtra("is_lock", 0);
        //favorite state


        Log.i(tag, "TESTTTT: Share.app_id:" + Share.app_id);
        Log.i(tag, "TESTTTT: Share.image_id:" + Share.image_id);
        // Color works are kept in the color store, all others in the number store.
        boolean isFavorite = Share.image_id != null && Share.image_id.startsWith("color")
                ? colorFavoriteDb.isFavorite(Share.app_id, Share.image_id)
                : favoriteDb.isFavorite(Share.app_id, Share.image_id);
        Log.i(tag, "TESTTTT: Share.is_favourite:" + isFavorite);

        // The tag mirrors the icon. onClick's edit case reads it back to pass "is_fav" to the
        // color editor.
        if (isFavorite) {
            favoriteButton.setTag("fav");
            favoriteButton.setImageResource(R.drawable.ic_favourite);
        } else {
            favoriteButton.setTag("unfav");
            favoriteButton.setImageResource(R.drawable.ic_unfavourite);
        }


        //progress placeholder
        CircularProgressDrawable progress = new CircularProgressDrawable(activity);
        // A spinning drawable, started here so it animates as Glide's placeholder until the file
        // has loaded.
        progress.setStrokeWidth(6);
        progress.setCenterRadius(30);
        progress.start();
        // AppPrefs decides whether the next back press should show the rate dialog.
        showRateDialog = AppPrefs.shouldShowRateDialog(this);

        // For example, appId "a1" and imageId "svg_12" give HIDDEN_IMAGE_PATH/a1_svg_12.png. Glide
        // below loads the same path string.
        hiddenImageFile = new File(Share.HIDDEN_IMAGE_PATH + "/" + appId + "_" + imageId + ".png");
        Log.e(tag, "initData: "+hiddenImageFile );

        RequestBuilder<Drawable> fDrawable = com.bumptech.glide.Glide.with(activity)
                .load(Share.HIDDEN_IMAGE_PATH + "/" + appId + "_" + imageId + ".png")
                .placeholder(progress)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        fDrawable.transition(com.bumptech.glide.GenericTransitionOptions.with(android.R.anim.fade_in));
        // Both callbacks return false, which leaves Glide to put the result or error on the target
        // itself.
        fDrawable.addListener(new com.bumptech.glide.request.RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        });

        // Starts the asynchronous load into the main image view.
        fDrawable.into(image);

        // A number picture's fill is replayed in imageCenter from its SVG.
        if (imageId != null && imageId.startsWith("svg") && imageUrl != null) {
            // The download runs on its own thread because Android does not allow network access on
            // the main thread.
            new Thread(() -> {
                try (InputStream in = new URL(imageUrl).openStream()) {
                    ByteArrayOutputStream svg = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    // Copies the stream in 8 KB chunks into memory and stops when read reports the
                    // end with -1.
                    for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                        svg.write(buffer, 0, n);
                    }
                    // playSvg touches views, so it is posted back to the UI thread with a fresh
                    // stream over the downloaded bytes.
                    runOnUiThread(() -> imageCenter.playSvg(new ByteArrayInputStream(svg.toByteArray()), progressLayout));
                } catch (Exception e) {
                    // Any failure, whether a bad URL, a network error or a parse error, is only
                    // logged. The static image stays as it is.
                    Log.e(tag, "replay: " + e);
                }
            }).start();
        }
    }

    /**
     * Binds every view field. setupData and setupListeners dereference them, so this has to run
     * before both.
     */
    @Override
    public void initViews() {
        //initView
        image = findViewById(R.id.iv_image);
        downloadButton = findViewById(R.id.iv_download);
        shareButton = findViewById(R.id.iv_share);
        imageCenter = findViewById(R.id.imageView_center);
        editButton = findViewById(R.id.iv_edit);
        progressLayout = findViewById(R.id.ll_main_progress);
        favoriteButton = findViewById(R.id.iv_favorite);


        facebookButton = findViewById(R.id.iv_fb);
        instagramButton = findViewById(R.id.iv_insta);
        mailButton = findViewById(R.id.iv_mail);
        whatsappButton = findViewById(R.id.iv_whatsapp);
        shareImageButton = findViewById(R.id.iv_share_img);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fb:
                shareToFacebook();
                break;

            case R.id.iv_insta:
                shareToInstagram();
                break;
            case R.id.iv_mail:

                // On API 30 and above the mail button shares through ImageShare from the displayed
                // ImageView rather than through the mail intent with the saved file.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ImageShare.shareImage(this, image);
                }else {
                    shareByEmail();
                }
                break;
            case R.id.iv_whatsapp:
                shareToWhatsapp();
                break;
            // Both share buttons pass the saved file's path. hiddenImageFile has to be set by
            // setupListeners first.
            case R.id.iv_share:
                SocialShareHelper.shareToAllApps(activity, hiddenImageFile.getPath());
                break;
            case R.id.iv_share_img:
                SocialShareHelper.shareToAllApps(activity, hiddenImageFile.getPath());
                break;
            // Like the edit listener in setupData, but it first finishes any open editor instance
            // and uses SINGLE_TOP. The color branch also passes "is_fav" taken from the favourite
            // button's tag.
            case R.id.iv_edit:
                if (imageId.startsWith("color")) {
                    if (FillByColorActivity.currentActivity != null)
                        FillByColorActivity.currentActivity.finish();
                    Share.AllFilledData.clear();
                    Share.app_id = appId;
                    Share.image_id = imageId;
                    Share.undoItems.clear();
                    Share.redoItems.clear();

                    Intent intent = new Intent(activity, FillByColorActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("title", imageTitle);
                    intent.putExtra("imageurl", imageUrl);
                    intent.putExtra("thumburl", thumbUrl);
                    intent.putExtra("is_lock", lockState);
                    // True only when the tag is exactly "fav", as set in setupListeners.
                    intent.putExtra("is_fav", favoriteButton.getTag().toString().matches("fav"));
                    startActivity(intent);

                } else {
                    if (FillByNumberActivity.currentActivity != null)
                        FillByNumberActivity.currentActivity.finish();
                    Share.AllFilledDataNumber.clear();
                    Share.app_id = appId;
                    Share.image_id = imageId;
                    Share.undoItemsNumber.clear();
                    Share.redoItemsNumber.clear();

                    Intent intent = new Intent(activity, FillByNumberActivity.class);

                    intent.putExtra("title", imageTitle);
                    intent.putExtra("imageurl", imageUrl);
                    intent.putExtra("thumburl", thumbUrl);
                    intent.putExtra("ic_lock", lockState);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                finish();
                break;

        }
    }

    public void onClickGlobal(View view) {
    }

}
