/*
 * Creates a new SetAdsID for the given Context on every call, with nothing cached between calls.
 */
package app.util;

import android.content.Context;

import com.example.app.ads.helper.SetAdsID;

public final class AdsIdProvider {

    public static final SetAdsID createAdsId(Context fContext) {
        return new SetAdsID(fContext);
    }
}
