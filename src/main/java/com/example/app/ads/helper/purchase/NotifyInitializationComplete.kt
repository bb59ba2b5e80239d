/*
 * The body has no suspension point; it just invokes the completion callback.
 */
package com.example.app.ads.helper.purchase

suspend fun notifyInitializationComplete(onInitializationComplete: () -> Unit) {
    onInitializationComplete()
}
