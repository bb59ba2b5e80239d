/*
 * Shows a fullscreen splash screen, starts the billing client and, after a delay, opens
 * CategoryListActivity and finishes itself. The delay is 4000 ms when the device is online on a
 * validated network and 1000 ms otherwise. A single Handler holds the pending navigation Runnable,
 * which onPause and onStop cancel. The flags isPaused and timedOut let onResume navigate straight
 * away after a return from the background, unless the timer has already fired. onCreate also
 * records the screen size and updates launch-related preferences.
 */
package com.dorratro.art.book.pages.number.paint.drawing.activities

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.dorratro.art.book.pages.number.paint.drawing.BaseActivity
import com.dorratro.art.book.pages.number.paint.drawing.R
import app.helpers.AppPrefs
import app.helpers.ConnectivityUtil
import com.dorratro.art.book.pages.number.paint.drawing.utils.Share
import com.example.app.ads.helper.purchase.ProductPurchaseHelper
import com.example.app.ads.helper.isAdsEnabled
import app.util.Logger

class SplashScreenActivity : BaseActivity(),
    ProductPurchaseHelper.PurchaseCallback {
    /**
     * Set by onPause, onStop and onDestroy and cleared by onResume, so the first onResume after
     * onCreate (flag still false) does not navigate early.
     */
    private var isPaused: Boolean = false
    /**
     * Marks that the timed navigation has already started, so a later onResume does not start
     * CategoryListActivity a second time.
     */
    private var timedOut: Boolean = false
    private val tag2: String = SplashScreenActivity::class.java.simpleName
    /**
     * The no-argument constructor binds to the looper of the creating thread, which is the main
     * thread during activity construction.
     */
    private val handler = Handler()
    private lateinit var nextScreenRunnable: Runnable

    private var navigationBlocked: Boolean = false
    override fun initViews() {}
    override fun setupData() {}

    /**
     * runOnUiThread runs the block at once when already on the UI thread, as it is when called
     * from onCreate.
     */
    private fun initBillingOnUiThread() {
        runOnUiThread {
            initBillingClient()
        }
    }

    /**
     * Exceptions from billing setup are logged and swallowed, so the splash timer and navigation
     * still proceed.
     */
    private fun initBillingClient() {
        try {
            ProductPurchaseHelper.initBilling(activity, this)
        } catch (e: Exception) {
            Log.e(tag2, "initBillingClient: ${e.message}")
        }
    }


    private fun onSplashTimeout() {
        timedOut = true
        navigateToNextScreen("Runnable")
    }
    override fun setupListeners() {

    }

    override fun onClick(v: View) {

    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The title feature and fullscreen flags are set before setContentView, because
        // requestWindowFeature must run before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        com.google.firebase.analytics.FirebaseAnalytics.getInstance(this)

        initBillingOnUiThread()

        nextScreenRunnable = Runnable {
            onSplashTimeout()
        }

        run {
            // the network is only queried when the device reports being online
            val hasInternet = ConnectivityUtil.isOnline(this) && run {
                val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkConnected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    cm.getNetworkCapabilities(cm.activeNetwork)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
                } else {
                    try {
                        val ni = cm.activeNetworkInfo ?: null
                        ni?.isConnected == true && ni.isAvailable == true
                    } catch (e: Exception) {
                        false
                    }
                }
                networkConnected
            }
            // Online launches wait 4000 ms so billing can connect; offline launches leave after
            // 1000 ms.
            if (hasInternet) {
                handler.postDelayed(nextScreenRunnable, 4000)
                Log.e(tag2, "onCreate: 5000")
            } else {
                handler.postDelayed(nextScreenRunnable, 1000)
                Log.e(tag2, "onCreate: 1000")
            }
        }

        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val heightPixels = displayMetrics.heightPixels
        val widthPixels = displayMetrics.widthPixels
        Logger.setScreenHeight(heightPixels)
        Logger.setScreenWidth(widthPixels)

        // The tutorial flag is reset on every launch, while the rate-dialog flag is written only
        // once. The open counter starts at 1 and then grows by one per launch, so after the third
        // launch it is 3.
        AppPrefs.putBoolean(this, "HasShowTutorial", false)
        if (!AppPrefs.hasKey(this, AppPrefs.rateDialogKey)) {
            AppPrefs.putBooleanSync(this, AppPrefs.rateDialogKey, true)
        }
        if (!AppPrefs.hasKey(this, AppPrefs.appOpenCountKey)) {
            AppPrefs.putInt(this, AppPrefs.appOpenCountKey, 1)
        } else {
            val getOpen: Int = AppPrefs.getInt(this, AppPrefs.appOpenCountKey) + 1
            AppPrefs.putInt(this, AppPrefs.appOpenCountKey, getOpen)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        isPaused = true
        Log.e(tag2, "onDestroy: ")
    }

    /**
     * If the user leaves at 2 s, the pending navigation is removed here and onResume navigates
     * immediately on return.
     */
    override fun onPause() {
        super.onPause()
        Log.e(tag2, "onPause: ")
        if (handler != null) {
            handler.removeCallbacks(nextScreenRunnable)
        }
        isPaused = true

    }

    override fun onResume() {
        super.onResume()
        // Navigates only on a resume that follows a pause, and only when navigationBlocked is
        // false.
        if (isPaused && !navigationBlocked) {
            Log.e(tag2, "onResume:is_pause $isPaused")
            isPaused = false
            if (!timedOut) navigateToNextScreen("OnResume")
        }
    }

    override fun onStop() {
        super.onStop()
        Log.e(tag2, "onStop: ")
        isPaused = true
        if (handler != null) {
            handler.removeCallbacks(nextScreenRunnable)
        }

    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        ProductPurchaseHelper.whenBillingReady(this) {
            Log.e(tag2, "onBillingSetupFinished: ---> splash")
        }
    }

    override fun onProductPurchased(productId: String) {
        TODO("Not yet implemented")
    }

    override fun onBillingServiceDisconnected() {
        // not used in splash activity
    }

    override fun onPurchaseSuccess(purchase: Purchase) {}


    /**
     * Refreshes the global isAdsEnabled before leaving, then starts the next screen. finish()
     * removes the splash from the back stack.
     */
    fun navigateToNextScreen(from: String) {
        isAdsEnabled = Share.isNeedToAdShow(activity)
        Log.e(tag2, "nextScreen:from $from")
        startCategoryActivity()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Ends the whole process after the default back handling.
        System.exit(0)
    }

    private fun startCategoryActivity() {
        Log.e(tag2, "startActivity: ${Share.isNeedToAdShow(applicationContext)}")
        startActivity(
            Intent(this, CategoryListActivity::class.java)
        )
        finish()
    }
}
