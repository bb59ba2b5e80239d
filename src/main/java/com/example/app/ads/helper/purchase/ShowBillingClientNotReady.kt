/*
 * Shows a short toast saying the billing client is not ready.
 */
package com.example.app.ads.helper.purchase

import android.app.Activity
import android.widget.Toast

suspend fun showBillingClientNotReady(activity: Activity) {
    Toast.makeText(activity, "The Billing Client Is Not Ready", Toast.LENGTH_SHORT).show()
}
