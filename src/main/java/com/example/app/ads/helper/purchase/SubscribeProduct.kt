/*
 * Runs the helper's query-and-purchase flow for the product with the helper's product list, the
 * SUBS type and a subscribeProduct tag.
 */
package com.example.app.ads.helper.purchase

import android.app.Activity
import com.android.billingclient.api.BillingClient

suspend fun subscribeProduct(activity: Activity, productId: String) {
    val productList = ProductPurchaseHelper.productList()
    ProductPurchaseHelper.queryAndPurchase("subscribeProduct", activity, productId, productList, BillingClient.ProductType.SUBS)
}
