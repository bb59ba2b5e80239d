/*
 * Stand-in for the ads-helper library's AppOpenApplication (the library is not served): an
 * Application whose Mobile Ads set-up goes to the Mobile Ads stand-in. No app-open ad is shown.
 */
package com.example.app.ads.helper.openad

import android.app.Application
import com.example.app.ads.helper.setTestDeviceIds

open class AppOpenApplication : Application() {
    fun initMobileAds(vararg fDeviceId: String) = setTestDeviceIds(*fDeviceId)
}
