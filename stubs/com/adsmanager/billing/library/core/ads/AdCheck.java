/*
 * Stand-in for the ads manager's ad check (origin unknown, not served). It answers unpaid, so ads
 * and locks stay on; only a test's own call to setPaidForTest, or the billing stand-in's test-only
 * purchase, makes it answer paid.
 */
package com.adsmanager.billing.library.core.ads;

import android.content.Context;

public class AdCheck {
    private static boolean paid = false;

    public AdCheck(Context context) {
    }

    public boolean shouldShowAd() {
        return !paid;
    }

    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }
}
