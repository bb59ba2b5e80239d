/*
 * Stand-in for the ads-helper library's SetAdsID builder (the library is not served): keeps the ad
 * unit ids in the library's lists and hands the subscription keys to the billing stand-in.
 */
package com.example.app.ads.helper

import android.content.Context
import com.example.app.ads.helper.purchase.ProductPurchaseHelper

class SetAdsID(private val context: Context) {
    fun isEnableOpenAd(fIsEnable: Boolean) = apply { isAppOpenEnabled = fIsEnable }
    fun setAdmobAppId(fAppId: String) = this
    fun setSubscriptionKey(vararg fKeys: String) = apply { ProductPurchaseHelper.setSubscriptionKeys(*fKeys) }
    fun setAdmobInterstitialAdId(fIds: Array<String>) = apply { interstitialIds.addAll(fIds) }
    fun setAdmobNativeAdvancedAdId(fIds: Array<String>) = apply { nativeIds.addAll(fIds) }
    fun setAdmobRewardVideoAdId(fIds: Array<String>) = apply { rewardedIds.addAll(fIds) }
    fun initialize() {
        isInterstitialEnabled = interstitialIds.isNotEmpty()
        isNativeEnabled = nativeIds.isNotEmpty()
    }
}
