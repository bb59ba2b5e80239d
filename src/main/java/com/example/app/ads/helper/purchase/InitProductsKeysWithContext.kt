/*
 * Loads product keys, passing a callback that runs onInitializationComplete in a main-thread
 * coroutine.
 */
package com.example.app.ads.helper.purchase

import android.content.Context

suspend fun initProductsKeysWithContext(context: Context, onInitializationComplete: () -> Unit) {
    ProductPurchaseHelper.loadProductKeys(context, launchInitializationComplete(onInitializationComplete))
}
