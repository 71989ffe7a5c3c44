/*
 * Posts a notification each time a broadcast reaches this receiver, whatever the intent holds.
 * Tapping the notification opens a fixed image file in an app that can view images.
 */
package com.jaldevio.ajmal.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.jaldevio.ajmal.R;

public class MyReceiver extends BroadcastReceiver {
    int index = 100;
    int NOTIFICATION_ID = 100;

    /**
     * Notification.Builder.build() needs API 16, the level that the TargetApi annotation names.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onReceive(Context context, Intent intent) {
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle("تحميل صورة");
        builder.setContentText("تم تحميل الصورة بنجاح");
        builder.setSmallIcon(R.drawable.logo);

        Intent notificationIntent = new Intent(Intent.ACTION_VIEW);
        notificationIntent.setDataAndType(Uri.parse("file:///sdcard/test.jpg"), "image/*");
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        builder.setContentIntent(pIntent);
        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // index is the notification id, so a later call with an equal id replaces the earlier
        // notification rather than adding one. The increment only affects later calls on this same
        // instance.
        notificationManager.notify(index, notification);
        index++;

    }
}
