/*
 * Sets up process-wide state when the app starts, before any activity runs. onCreate creates the
 * shared ColorSettings that activities read through getComponent, configures ads and the global
 * ImageLoader, and empties the app cache directory on a background task. It also makes sure the
 * hidden image folder exists and registers a connectivity receiver. The nested CacheHelper is kept
 * in the static instance field so its image-loader and cache methods can be reached without an
 * Application reference.
 */
package com.dorratro.art.book.pages.number.paint.drawing;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.util.Log;

import androidx.multidex.MultiDex;

import app.helpers.FontOverrider;
import model.ColorSettings;
import com.dorratro.art.book.pages.number.paint.drawing.receivers.NetworkChangeReceiver;
import com.dorratro.art.book.pages.number.paint.drawing.utils.Share;
import app.util.AdsIdProvider;
import com.example.app.ads.helper.openad.AppOpenApplication;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;

public final class ApplicationClass extends AppOpenApplication {
    /**
     * Assigned in onCreate, so it is null if read before the Application has been created.
     */
    public ColorSettings component;

    public static final CacheHelper instance = new CacheHelper();

    public static final class CacheHelper {
        public CacheHelper() {
        }

        // Deletes a file, or a directory with everything inside it.
        public final boolean deleteRecursive(File file) {
            if (file != null && file.isDirectory()) {
                for (String str : file.list()) {
                    if (!deleteRecursive(new File(file, str))) {
                        return false;
                    }
                }
            }
            return file.delete();
        }

        /**
         * The ImageLoader singleton is initialized from this, so this must run before any image is
         * loaded. The disk cache limit 52428800 is 50 × 1024 × 1024 bytes, or 50 MiB, and LIFO
         * order serves the most recently requested images first.
         */
        public final void initImageLoader(Context context) {
            ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
            builder.threadPriority(3);
            builder.denyCacheImageMultipleSizesInMemory();
            builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
            builder.diskCacheSize(52428800);
            builder.tasksProcessingOrder(QueueProcessingType.LIFO);
            builder.writeDebugLogs();
            ImageLoader.getInstance().init(builder.build());
        }

        /**
         * Because deleteRecursive also deletes cacheDir itself, the directory is removed, not just
         * emptied. Its boolean result is ignored, and exceptions are only logged.
         */
        public final void trimCache(Context context) {
            try {
                File cacheDir = context.getCacheDir();
                if (cacheDir != null && cacheDir.isDirectory()) {
                    deleteRecursive(cacheDir);
                }
            } catch (Exception unused) {
                Log.i("ApplicationClass", "trimCache: FAILED");
            }
        }
    }

    public final ColorSettings getComponent() {
        return this.component;
    }

    public void onCreate() {
        super.onCreate();
        this.component = new ColorSettings();
        // Ad unit ids and subscription keys are set on the ads id provider before initMobileAds is
        // called on the next line.
        AdsIdProvider.createAdsId(this).isEnableOpenAd(false).setAdmobAppId(getResources().getString(R.string.admob_app_id)).setSubscriptionKey("com.paintbycolornumber.monthly", "com.paintbycolornumber.yearly").setAdmobInterstitialAdId(new String[]{getResources().getString(R.string.interstitial_ad_id)}).setAdmobNativeAdvancedAdId(new String[]{getResources().getString(R.string.native_ad_id)}).setAdmobRewardVideoAdId(new String[]{getResources().getString(R.string.reward_ad_id)}).initialize();
        initMobileAds();
        // permitAll lifts StrictMode's thread checks, so disk and network access on the main
        // thread are not flagged.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        try {
            FontOverrider.overrideSystemFont(getApplicationContext(), "sans", "fonts/helvetica_regular.ttf");
        } catch (Exception unused) {
            Log.e("ERROR : ", "FAILED TO LOAD FONT");
        }
        // Runs before any activity exists, so screens can use ImageLoader.getInstance() at once.
        instance.initImageLoader(getApplicationContext());
        // Clears the cache directory off the main thread.
        new AsyncTask<Void, Void, Void>() {
            public Void doInBackground(Void... voidArr) {
                try {
                    ApplicationClass.instance.trimCache(ApplicationClass.this.getApplicationContext());
                } catch (Exception unused) {
                    Log.i("ApplicationClass", "trimCache: INIT FAILED");
                }
                return null;
            }
        }.execute();
        // The result of mkdirs is not checked, so if creating the folder fails, startup still
        // continues.
        File file = new File(Share.HIDDEN_IMAGE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Registered on the Application, so the receiver lives for the whole process and gets
        // connectivity broadcasts whichever screen is showing.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(new NetworkChangeReceiver(), intentFilter);
    }

    /**
     * MultiDex.install must run here, before onCreate, so that classes in secondary dex files can
     * be loaded. A RuntimeException is printed and startup goes on.
     */
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        try {
            MultiDex.install(this);
        } catch (RuntimeException e2) {
            e2.printStackTrace();
        }
    }
}
