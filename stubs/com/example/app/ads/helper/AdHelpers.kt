/*
 * Stand-ins for the ads-helper library's ad classes (the library and Google Mobile Ads are not
 * served). No ad network is reached: an interstitial "shows" and closes at once, a rewarded ad
 * grants its reward when shown, and no native ad is ever loaded.
 */
package com.example.app.ads.helper

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity

enum class NativeAdsSize { Medium, FullScreen }

class InterstitialAdHelper {
    companion object {
        fun loadInterstitialAd(fContext: Context, fIsShowFullScreenNativeAd: Boolean, onAdLoaded: () -> Unit) = onAdLoaded()

        fun isShowInterstitialAd(fActivity: FragmentActivity, isBackAds: Boolean, onAdClosed: (Boolean) -> Unit) = onAdClosed(true)
    }
}

class RewardVideoHelper {
    companion object {
        private var onAdClosed: () -> Unit = {}
        private var onUserEarnedReward: () -> Unit = {}

        fun loadRewardVideoAd(
            fContext: FragmentActivity,
            onStartToLoadRewardVideoAd: () -> Unit = {},
            onAdLoaded: (Boolean) -> Unit = {},
            onAdFailed: () -> Unit = {}
        ) {
            onStartToLoadRewardVideoAd()
            onAdLoaded(true)
        }

        fun prepareRewardVideoAd(fContext: Context) {}

        fun setRewardVideoListeners(fActivity: Activity, onAdClosed: () -> Unit, onUserEarnedReward: () -> Unit, onAdFailed: () -> Unit) {
            this.onAdClosed = onAdClosed
            this.onUserEarnedReward = onUserEarnedReward
        }

        fun showRewardVideoAd(fActivity: FragmentActivity, onUserEarnedReward: () -> Unit = this.onUserEarnedReward) {
            onUserEarnedReward()
            onAdClosed()
        }
    }
}

class NativeAdvancedModelHelper(private val fContext: Context) {
    fun loadNativeAd(
        fSize: NativeAdsSize,
        fLayout: FrameLayout,
        isShowPlaceholder: Boolean = false,
        onAdLoaded: (Boolean) -> Unit = {},
        onClickAdClose: () -> Unit = {}
    ) = onAdLoaded(false)

    companion object {
        fun getNativeAd(): Any? = null
        fun onFullScreenAdClosed() {}
    }
}
