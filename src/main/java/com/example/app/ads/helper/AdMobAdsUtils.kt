/*
 * Holds app-wide ad settings as top-level mutable flags and per-format ID lists, plus helpers that
 * read string resources and register test devices with the Mobile Ads SDK.
 */
package com.example.app.ads.helper

import android.content.Context
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration

var isAdsEnabled = true
var isBannerEnabled = false
var isInterstitialEnabled = false
var isAppOpenEnabled = false
var isNativeEnabled = false
var isDialogShowing = false
var isAutoLoad = true
val bannerIds: ArrayList<String> = arrayListOf()
val nativeIds: ArrayList<String> = arrayListOf()
val interstitialIds: ArrayList<String> = arrayListOf()
val appOpenIds: ArrayList<String> = arrayListOf()
val rewardedIds: ArrayList<String> = arrayListOf()
var onDialogActivityDismiss: (() -> Unit) = {}
fun Context.getStringFromRes(id: Int): String {
    return resources.getString(id)
}


/**
 * Builds a fresh list on each call, a fixed ID first and then each caller ID in order, and passes
 * the resulting configuration to the Mobile Ads SDK.
 */
fun setTestDeviceIds(
    vararg fDeviceId: String,
) {
    val testDeviceIds = ArrayList<String?>()
    testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB")
    for (deviceID in fDeviceId) {
        testDeviceIds.add(deviceID)
    }
    val configuration =
        RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
    MobileAds.setRequestConfiguration(configuration)
}
fun onAdEvent(event: String?) {
}
