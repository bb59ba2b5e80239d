/*
 * Stand-in for Google Play Billing (com.android.billingclient:billing-ktx), which the registry does
 * not serve: only the types and members this app calls. There is no store here, so no purchase is
 * ever made through it.
 */
package com.android.billingclient.api

class BillingResult(val responseCode: Int, val debugMessage: String = "")

open class BillingClient {
    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val BILLING_UNAVAILABLE = 3
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    /** No store answers here: setup always reports billing as unavailable. */
    fun startConnection(listener: BillingClientStateListener) =
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "no store"))
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

class Purchase(val originalJson: String, val signature: String) {
    val purchaseToken: String get() = org.json.JSONObject(originalJson).optString("purchaseToken")
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder {
        private var token = ""
        fun setPurchaseToken(purchaseToken: String) = apply { token = purchaseToken }
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class QueryProductDetailsParams

class ProductDetailsResult(val billingResult: BillingResult)

/**
 * This and queryProductDetails answer BILLING_UNAVAILABLE at once and ignore their params, whereas
 * billing-ktx sends the request to Google Play and returns its answer.
 */
suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult =
    BillingResult(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE)

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
    ProductDetailsResult(BillingResult(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE))
