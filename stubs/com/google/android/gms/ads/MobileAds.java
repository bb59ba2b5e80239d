/* Stand-in for Google Mobile Ads (not served by the registry): keeps the request configuration the app sets, shows no ads. */
package com.google.android.gms.ads;

public class MobileAds {
    private static RequestConfiguration configuration;

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        configuration = requestConfiguration;
    }

    /**
     * Null until set here; the SDK returns a default.
     */
    public static RequestConfiguration getRequestConfiguration() {
        return configuration;
    }
}
