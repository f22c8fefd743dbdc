/*
 * Turns an alarm broadcast into a status-bar notification whose title, text and id come from the
 * intent's extras. Tapping it opens the launcher activity through a pending intent. The
 * notification uses the default notification sound and a fixed vibration pattern.
 */
package com.dralevia.deeptown.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.facebook.R;
import com.dralevia.deeptown.AndroidLauncher;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        Intent mainIntent = new Intent(context, AndroidLauncher.class);
        // Using the id as request code with FLAG_UPDATE_CURRENT gives each notification id its own
        // pending intent; a missing id falls back to 0.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, intent.getIntExtra("id", 0), mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(context);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notifyBuilder.setContentIntent(pendingIntent);
        notifyBuilder.setSmallIcon(R.drawable.com_facebook_tooltip_black_background);
        notifyBuilder.d("Tapventures");
        notifyBuilder.setWhen(System.currentTimeMillis());
        notifyBuilder.a(true);
        notifyBuilder.setContentTitle(intent.getStringExtra("title"));
        notifyBuilder.setContentText(intent.getStringExtra("description"));
        notifyBuilder.setSound(soundUri);
        // The first entry is a one-second wait, then vibration and pause alternate for one second
        // each.
        notifyBuilder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});

        Notification notification = notifyBuilder.build();
        // Notifying with an id that is already shown replaces that notification instead of adding
        // another.
        notificationManager.notify(intent.getIntExtra("id", 0), notification);
    }


}
