/*
 * Re-sends every system connectivity event inside the app only, under ACTION. The online state is
 * read afresh with Share.isOnline, not from the incoming intent.
 */
package com.dorratro.art.book.pages.number.paint.drawing.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorratro.art.book.pages.number.paint.drawing.utils.Share;

/**
 * Passes each connectivity change on to the open screens as a local broadcast whose "what" extra
 * tells whether the device is online.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Receivers register with LocalBroadcastManager for this exact string and read the boolean
     * "what" extra.
     */
    public static final String ACTION = "com.dorratro.art.book.pages.number.paint.drawing.activities.connectivity_changed";

    @Override
    public void onReceive(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION).putExtra("what", Share.isOnline(context)));
    }
}
