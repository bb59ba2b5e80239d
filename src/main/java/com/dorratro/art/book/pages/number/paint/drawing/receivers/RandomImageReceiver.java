/*
 * Reads the list of opened pictures saved as JSON and picks one at random. It then posts a
 * notification whose tap starts the matching editor with the same extras a tapped work sends.
 * Nothing is posted when the list is missing or empty. From API level O the channel is created on
 * every call, and the system ignores that when the channel already exists. The notification id is
 * always 1, so a new reminder replaces the previous one.
 */
package com.dorratro.art.book.pages.number.paint.drawing.receivers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dorratro.art.book.pages.number.paint.drawing.R;
import com.dorratro.art.book.pages.number.paint.drawing.activities.FillByColorActivity;
import com.dorratro.art.book.pages.number.paint.drawing.activities.FillByNumberActivity;
import com.dorratro.art.book.pages.number.paint.drawing.utils.Share;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Random;

import app.helpers.AppPrefs;
import drawing.ArtworkInfo;

/**
 * Fired by the three-day reminder alarm: picks one of the pictures the user has opened
 * ("clicked_item_list") and posts a notification that reopens it in its editor.
 */
public class RandomImageReceiver extends BroadcastReceiver {
    public static final String CHANNEL_ID = "reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Gson returns null for a null or empty JSON string, which the next check catches.
        ArrayList<ArtworkInfo> items = new Gson().fromJson(AppPrefs.getString(context, Share.CLICKED_ITEM_LIST),
                new TypeToken<ArrayList<ArtworkInfo>>() {}.getType());
        if (items == null || items.isEmpty()) {
            return;
        }
        // nextInt(size) gives an index from 0 to size - 1, so the pick is always in range.
        ArtworkInfo item = items.get(new Random().nextInt(items.size()));
        // The fragments store the editor's ids as title ("svg_"/"color_" + app id) and author.
        boolean byNumber = item.getTitle().startsWith("svg_");
        Intent open = new Intent(context, byNumber ? FillByNumberActivity.class : FillByColorActivity.class)
                .putExtra("from_notification", true)
                .putExtra("app_id", item.getTitle())
                .putExtra("image_id", item.getAuthor())
                .putExtra("title", item.getThumbUrl())
                .putExtra("imageurl", item.getImageUrl())
                .putExtra("thumburl", item.getDescription())
                .putExtra(byNumber ? "ic_lock" : "is_lock", item.getHeight())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code is the title's hash, so different pictures keep separate pending
        // intents, while FLAG_UPDATE_CURRENT refreshes the extras of the same one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, item.getTitle().hashCode(), open,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // setAutoCancel removes the notification once it is tapped.
        manager.notify(1, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("Your picture is waiting to be coloured")
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }
}
