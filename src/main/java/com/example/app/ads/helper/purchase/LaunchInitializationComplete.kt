/*
 * Returns a callback that, on each call, launches a new main-dispatcher coroutine invoking
 * onInitializationComplete.
 */
package com.example.app.ads.helper.purchase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun launchInitializationComplete(onInitializationComplete: () -> Unit): () -> Unit {
    return { CoroutineScope(Dispatchers.Main).launch { notifyInitializationComplete(onInitializationComplete) } }
}
