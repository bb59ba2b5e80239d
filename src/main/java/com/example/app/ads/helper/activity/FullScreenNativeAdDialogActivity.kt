/*
 * Shows a cached full-screen native ad in its own activity and closes itself when the ad cannot be
 * shown. onCreate inflates the binding and calls setContentView, whose override runs setUpViews.
 * setUpViews starts the loader spin, wires the close button to closeAd, and then runs loadAds.
 * loadAds either gives the placeholder to NativeAdvancedModelHelper or clicks the close button at
 * once. closeAd notifies the helper, clears isNativeEnabled, invokes onDialogActivityDismiss and
 * finishes.
 */
package com.example.app.ads.helper.activity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import com.example.app.ads.helper.NativeAdsSize
import com.example.app.ads.helper.NativeAdvancedModelHelper
import com.example.app.ads.helper.R
import com.example.app.ads.helper.databinding.FullScreenNativeAdBinding
import com.example.app.ads.helper.onDialogActivityDismiss
import com.example.app.ads.helper.isNativeEnabled

class FullScreenNativeAdDialogActivity : AppCompatActivity() {
    companion object Launcher {
        /**
         * No extras are passed, so the ad shown is whatever NativeAdvancedModelHelper.getNativeAd
         * returns when loadAds runs.
         */
        fun start(fContext: FragmentActivity) {
            fContext.startActivity(Intent(fContext, FullScreenNativeAdDialogActivity::class.java))
        }
    }

    /**
     * Assigned in onCreate before setContentView, so every method reached from setUpViews can read
     * it.
     */
    private lateinit var mBinding: FullScreenNativeAdBinding

    fun setUpViews() {
        startLoadingAnimation()
        setCloseClickListener()
        loadAds()
        setupPlaceholder()
    }

    override fun finish() {
        super.finish()

        // The fade pair replaces the default exit transition for every call to finish.
        getFragmentActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    // Back press is ignored; the dialog can only be closed through the close button.
    @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
    override fun onBackPressed() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state is passed as null, so the framework restores nothing from a previous
        // instance.
        super.onCreate(null)
        // The theme is set before inflating, so the layout and the native_ads_main_color lookup
        // resolve against it.
        setTheme(R.style.theme_full_screen_native_ad_dialog_activity)
        mBinding = FullScreenNativeAdBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)

        // Setup is chained here rather than in onCreate, so any later call to this overload would
        // repeat the whole setup.
        setUpViews()
    }

    fun closeAd() {
        NativeAdvancedModelHelper.onFullScreenAdClosed()
        isNativeEnabled = false
        onDialogActivityDismiss.invoke()
        finishAfterTransition()
    }

    fun getFragmentActivity(): FragmentActivity {
        return this@FullScreenNativeAdDialogActivity
    }

    fun startLoadingAnimation() {
        val tv = TypedValue()
        // tv.data then holds the resolved attribute value, which tints the loader icon below.
        getFragmentActivity().theme.resolveAttribute(R.attr.native_ads_main_color, tv, true)
        val animation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            // The loader spins until the view is gone, one full turn per 1000 ms.
            repeatCount = Animation.INFINITE
            duration = 1000L
            interpolator = LinearInterpolator()
        }

        mBinding.ivAdLoader.apply {
            setColorFilter(tv.data)
            startAnimation(animation)
        }
    }

    fun setupPlaceholder() {
    }

    fun setCloseClickListener() {
        mBinding.ivCloseAd.setOnClickListener {
            closeAd()
        }
    }

    @Suppress("DEPRECATION")
    fun loadAds() {
        // If there is no cached ad or the activity is already finishing, execution skips to the
        // final close click.
        if (NativeAdvancedModelHelper.getNativeAd() != null && !getFragmentActivity().isFinishing) {
            // Only load the ad when a validated network connection is available.
            val connectivityManager = getFragmentActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // On API 23 and up, only a validated active network counts. Older versions fall back
            // to NetworkInfo, where a missing network or any exception counts as offline.
            val isOnline = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
            } else {
                try {
                    val activeNetworkInfo = connectivityManager.activeNetworkInfo
                    if (activeNetworkInfo != null) {
                        activeNetworkInfo.isConnected && activeNetworkInfo.isAvailable
                    } else {
                        false
                    }
                } catch (e: Exception) {
                    false
                }
            }

            if (isOnline) {
                NativeAdvancedModelHelper(getFragmentActivity()).apply {
                    loadNativeAd(
                        NativeAdsSize.FullScreen,
                        mBinding.flNativeAdPlaceHolder,
                        isShowPlaceholder = true,
                        onAdLoaded = {
                            if (it) {
                                // A successful load hides the close button and a failed one shows
                                // it. The placeholder is made visible in both cases. A hidden
                                // button can still be clicked from onClickAdClose, which routes to
                                // closeAd.
                                if (mBinding.ivCloseAd.visibility != View.GONE) {
                                    mBinding.ivCloseAd.visibility = View.GONE
                                }
                            } else {
                                if (mBinding.ivCloseAd.visibility != View.VISIBLE) {
                                    mBinding.ivCloseAd.visibility = View.VISIBLE
                                }
                            }
                            if (mBinding.flNativeAdPlaceHolder.visibility != View.VISIBLE) {
                                mBinding.flNativeAdPlaceHolder.visibility = View.VISIBLE
                            }
                        },
                        onClickAdClose = {
                            mBinding.ivCloseAd.performClick()
                        }
                    )
                }
                // Returning here keeps the activity open. Only an existing ad on a working
                // connection reaches this point.
                return
            }
        }
        // Reached when there is no ad, the activity is finishing, or the device is offline.
        // Clicking the button runs closeAd, so the dialog dismisses immediately.
        mBinding.ivCloseAd.performClick()
    }
}
