/*
 * Acknowledges the purchase, then consumes it only when the helper's needsConsume() returns true.
 */
package com.example.app.ads.helper.purchase

import com.android.billingclient.api.Purchase

suspend fun handlePurchase(purchase: Purchase) {
    ProductPurchaseHelper.acknowledgePurchase(purchase)
    if (ProductPurchaseHelper.needsConsume()) ProductPurchaseHelper.consumePurchase(purchase)
}
