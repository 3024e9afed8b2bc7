/*
 * Builds and posts one persistent status notification that reports the volume boost and whether
 * the equalizer is on, and removes it again. buildNotification composes the text from string
 * resources and the eq_enable preference, then hands title and text to showNotification.
 * showNotification sets up the channel, silences alerts, attaches a tap action to MainActivity and
 * posts under id 23555. cancelNotification removes that same id, so both ids must stay equal.
 */
package com.music.sound.richter.volume.booster.equalizer.ui.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.music.sound.richter.volume.booster.equalizer.R;
import com.music.sound.richter.volume.booster.equalizer.ui.activity.MainActivity;

public final class NotificationHelper {

    /**
     * Posts the status notification and returns it. With num == 0 the text is "<EQ><enable>." or
     * null when EQ is off. Otherwise, e.g. num = 30 with EQ on: "<increase_volume>
     * 30%.(<EQ><enable>)". eq_enable defaults to true.
     */
    public static Notification buildNotification(Context context, int num) {
        Resources resources = context.getResources();
        String title = resources.getString(R.string.app_name);
        boolean eqEnabled = PreferenceHelper.getBoolean(context, "eq_enable", true);
        String text;
        // With num 0 no percentage appears, and with EQ off the text is null, leaving only the
        // title.
        if (num == 0) {
            if (eqEnabled) {
                text = new StringBuilder().append(resources.getString(R.string.EQ)).append(resources.getString(R.string.enable)).append(".").toString();
            } else {
                text = null;
            }
        } else {
            // The eight-part form ends with the EQ-enabled note in parentheses; it is built first
            // and replaced below when EQ is off.
            String[] parts; { parts = new String[8]; parts[0] = resources.getString(R.string.increase_volume); parts[1] = " "; parts[2] = String.valueOf(num); parts[3] = "%."; parts[4] = "("; parts[5] = resources.getString(R.string.EQ); parts[6] = resources.getString(R.string.enable); parts[7] = ")"; }
            if (!eqEnabled) {
                // The four-part form drops the parenthesized note; for example, num 30 gives
                // increase_volume, a space, 30 and "%.".
                parts = new String[4];
                parts[0] = resources.getString(R.string.increase_volume);
                parts[1] = " ";
                parts[2] = String.valueOf(num);
                parts[3] = "%.";
            }
            text = StringHelper.concat(parts);
        }
        return showNotification(context, title, text);
    }

    private static Notification showNotification(Context context, String title, String text) {
        NotificationCompat.Builder builder;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_MIN makes the channel silent and minimized, and the channel id must match
            // the one passed to the builder.
            NotificationChannel channel = new NotificationChannel("static", "Primary Channel", NotificationManager.IMPORTANCE_MIN);
            notificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(context, "static");
        } else {
            // Below O there are no channels, so the builder takes only the context.
            builder = new NotificationCompat.Builder(context);
        }

        // These calls keep posts silent: the later setVibrate replaces the null one, and no sound,
        // lights or default alerts are set.
        builder.setVibrate(null);
        builder.setVibrate(new long[] { 0L });
        builder.setSound(null);
        builder.setLights(0, 0, 0);
        builder.setSmallIcon(R.drawable.ic_statusbar);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_big_notification));
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setAutoCancel(false);
        // Re-posting under the same id updates the shown notification without alerting again.
        builder.setOnlyAlertOnce(true);
        builder.setDefaults(0);
        builder.setPriority(Notification.PRIORITY_DEFAULT);

        // Tapping opens MainActivity, and FLAG_UPDATE_CURRENT refreshes any existing matching
        // pending intent with this one's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        // Assigning replaces every flag the builder set with only FLAG_ONLY_ALERT_ONCE.
        notification.flags = Notification.FLAG_ONLY_ALERT_ONCE;
        // The fixed id makes each post replace the previous notification rather than add a new
        // one.
        notificationManager.notify(23555, notification);
        return notification;
    }

    public static void cancelNotification(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(23555);
    }
}
