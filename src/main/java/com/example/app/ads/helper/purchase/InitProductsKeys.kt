/*
 * Starts billing, passing a callback that loads product keys, then signals completion.
 */
package com.example.app.ads.helper.purchase

import android.content.Context

suspend fun initProductsKeys(context: Context, onInitializationComplete: () -> Unit) {
    ProductPurchaseHelper.initBilling(context, launchInitProductsKeys(context, onInitializationComplete))
}
