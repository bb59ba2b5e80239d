/*
 * Stand-in for the ads-helper library's ProductPurchaseHelper (the library and Play Billing are not
 * served). It runs the app's purchase helper functions against the Billing stand-in, holds a product
 * list for the subscription keys the app sets, and answers unpaid: purchaseProduct never buys.
 * Only a test's own call to purchaseForTest reports a purchase.
 */
package com.example.app.ads.helper.purchase

import android.app.Activity
import android.content.Context
import android.util.Log
import com.adsmanager.billing.library.core.ads.AdCheck
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.runBlocking

object ProductPurchaseHelper {
    interface PurchaseCallback {
        fun onBillingSetupFinished(billingResult: BillingResult)
        fun onProductPurchased(productId: String)
        fun onProductSelected(productId: String) {}
        fun onBillingServiceDisconnected()
        fun onPurchaseSuccess(purchase: Purchase)
    }

    class ProductInfo(val id: String, val formattedPrice: String, val freeTrialPeriod: String)

    private var client: BillingClient? = null
    private var callback: PurchaseCallback? = null
    private var setupResult: BillingResult? = null
    private val products = LinkedHashMap<String, ProductInfo>()

    /** The store's listing of the app's subscriptions: the first key monthly, the next yearly. */
    fun setSubscriptionKeys(vararg keys: String) {
        products.clear()
        keys.forEachIndexed { i, key ->
            products[key] = if (i == 0) ProductInfo(key, "$4.99", "3 days") else ProductInfo(key, "$29.99", "Not Found")
        }
    }

    fun tag() = "ProductPurchaseHelper"
    fun billingClient() = client
    fun purchaseCallback() = callback
    fun productList() = products.keys.toList()
    fun needsConsume() = false
    fun logInfo(msg: String, result: BillingResult) = Log.i(tag(), "$msg ${result.responseCode} ${result.debugMessage}")

    fun initBilling(activity: Activity, purchaseCallback: PurchaseCallback) {
        callback = purchaseCallback
        initBilling(activity) {}
    }

    fun initBilling(context: Context, onReady: () -> Unit) {
        val billing = client ?: BillingClient().also { client = it }
        billing.startConnection(object : com.android.billingclient.api.BillingClientStateListener {
            private val listener = BillingSetupListener()
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                setupResult = billingResult
                listener.onBillingSetupFinished(billingResult)
                onReady()
            }

            override fun onBillingServiceDisconnected() = listener.onBillingServiceDisconnected()
        })
    }

    fun loadProductKeys(context: Context, onComplete: () -> Unit) = onComplete()

    fun whenBillingReady(context: Context, block: () -> Unit) {
        if (setupResult != null) block() else initBilling(context, block)
    }

    fun getProductInfo(productId: String): ProductInfo? = products[productId]

    /** Both prices are read from their formatted text; the callback gets the yearly saving in per cent and the yearly price per month. */
    fun calculateSavings(monthlyPrice: String, yearlyPrice: String, onResult: (Double, Double) -> Unit) {
        val monthly = monthlyPrice.filter { it.isDigit() || it == '.' }.toDoubleOrNull() ?: return
        val yearly = yearlyPrice.filter { it.isDigit() || it == '.' }.toDoubleOrNull() ?: return
        if (monthly <= 0.0) return
        onResult((monthly * 12 - yearly) / (monthly * 12) * 100, yearly / 12)
    }

    fun purchaseProduct(activity: Activity, productId: String, multiPurchases: Boolean) = runBlocking {
        notifyProductSelected(productId)
        subscribeProduct(activity, productId)
    }

    /** No store answers here: the purchase flow ends as if the user had cancelled it. */
    fun queryAndPurchase(from: String, activity: Activity, productId: String, productList: List<String>, productType: String) {
        logInfo("$from: $productId ($productType)", BillingResult(BillingClient.BillingResponseCode.USER_CANCELED))
    }

    suspend fun acknowledgePurchase(purchase: Purchase) {
        ackPurchaseResult(com.android.billingclient.api.AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken))
    }

    fun consumePurchase(purchase: Purchase) {}

    /** Test-only: reports a completed purchase of productId, as the store would, and the ad check then answers paid. */
    fun purchaseForTest(productId: String) {
        val purchase = Purchase("{\"productId\":\"$productId\",\"purchaseToken\":\"test-$productId\"}", "")
        runBlocking { handlePurchase(purchase) }
        AdCheck.setPaidForTest(true)
        callback?.onPurchaseSuccess(purchase)
    }
}
