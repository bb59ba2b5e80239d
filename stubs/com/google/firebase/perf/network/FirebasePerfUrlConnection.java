/* Stand-in for Firebase Performance (not served by the registry): hands the connection back unmeasured. */
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    /**
     * Firebase returns a timing wrapper instead.
     */
    public static Object instrument(Object connection) {
        return connection;
    }
}
