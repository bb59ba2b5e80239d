/*
 * Builds the acknowledgement params and acknowledges the purchase through the helper's billing
 * client; the result is null when no client exists.
 */
package com.example.app.ads.helper.purchase

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.acknowledgePurchase

suspend fun ackPurchaseResult(acknowledgePurchaseParams: AcknowledgePurchaseParams.Builder): BillingResult? {
    return ProductPurchaseHelper.billingClient()
        ?.acknowledgePurchase(acknowledgePurchaseParams.build())
}
