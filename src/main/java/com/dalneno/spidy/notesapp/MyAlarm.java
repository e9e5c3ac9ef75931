package com.dalneno.spidy.notesapp;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Receives the alarm that TimerReminderActivity.setAlarm schedules and posts the reminder's
 * notification. The extra REMINDER is the reminder's id; it is both the notification id and the
 * request code of the tap's PendingIntent, so each reminder has its own notification.
 */
public class MyAlarm extends BroadcastReceiver {

    private static final String CHANNEL_ID = "reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        int reminderId = intent.getIntExtra("REMINDER", 0);
        String title = intent.getStringExtra("NOTESTITLE");
        String description = intent.getStringExtra("NOTEDESCRIPTION");

        // NOTIFICATION_SEEN 1 makes AllNoteBooksActivity mark reminder REMINDERID as seen.
        Intent noteIntent = new Intent(context, AllNoteBooksActivity.class);
        noteIntent.putExtra("ID", intent.getIntExtra("ID", 0));
        noteIntent.putExtra("NOTESTITLE", title);
        noteIntent.putExtra("NOTEDESCRIPTION", description);
        noteIntent.putExtra("IMAGE_URL", intent.getStringExtra("IMAGE_URL"));
        noteIntent.putExtra("REMINDERID", reminderId);
        noteIntent.putExtra("NOTIFICATION_SEEN", 1);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, reminderId, noteIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Reminders", NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(title)
                .setContentText(description)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        notificationManager.notify(reminderId, builder.build());
    }
}
