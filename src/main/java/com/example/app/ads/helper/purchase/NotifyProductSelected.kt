/*
 * Forwards the product id to the purchase callback, if one exists.
 */
package com.example.app.ads.helper.purchase

suspend fun notifyProductSelected(productId: String) {
    ProductPurchaseHelper.purchaseCallback()?.onProductSelected(productId)
}
