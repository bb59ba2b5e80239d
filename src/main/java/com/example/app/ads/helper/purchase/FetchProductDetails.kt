/*
 * Suspends on the billing library's queryProductDetails extension for the given client and params,
 * returning its result unchanged.
 */
package com.example.app.ads.helper.purchase

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails

suspend fun fetchProductDetails(billingClient: BillingClient, params: QueryProductDetailsParams): ProductDetailsResult {
    return billingClient.queryProductDetails(params)
}
