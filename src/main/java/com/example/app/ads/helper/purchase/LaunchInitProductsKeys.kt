/*
 * Wraps key loading in a callback: each invocation launches a new main-dispatcher coroutine that
 * runs initProductsKeysWithContext with the captured context.
 */
package com.example.app.ads.helper.purchase

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun launchInitProductsKeys(
    context: Context,
    onInitializationComplete: () -> Unit
): () -> Unit {
    return { CoroutineScope(Dispatchers.Main).launch { initProductsKeysWithContext(context, onInitializationComplete) } }
}
