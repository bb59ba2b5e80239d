package com.example.app.ads.helper.purchase

import app.util.Logger
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

class BillingSetupListener : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) = billingResult.let {
        ProductPurchaseHelper.logInfo("onBillingSetupFinished: ", it)
        // Only these two codes reach the callback's onBillingSetupFinished. Every other response,
        // including errors, is only logged, so the purchase callback never hears about it.
        if (it.responseCode == BillingClient.BillingResponseCode.OK
            || it.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE
        )
            ProductPurchaseHelper.purchaseCallback()?.onBillingSetupFinished(it)
    }

    /**
     * Disconnection is only logged here and no reconnect is attempted.
     */
    override fun onBillingServiceDisconnected() {
        Logger.log(ProductPurchaseHelper.tag(), "onBillingServiceDisconnected: =>> DISCONNECTED")
    }
}
