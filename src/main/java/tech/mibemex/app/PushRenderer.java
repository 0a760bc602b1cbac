/*
 * Turns a data-only push map into a system notification whose tap reopens MainActivity through a
 * custom-scheme deep link carrying the link, delivery id and ack. nz gives missing or empty fields
 * their defaults. The delivery id doubles as the notification id and the PendingIntent request
 * code, and the channel is created on first use.
 */
package tech.mibemex.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.Map;

public final class PushRenderer {
    public static final String CHANNEL_ID = "mibemex";

    /**
     * Shows the notification from a data-only push payload. The tap opens the
     * app at link, with the delivery_id and ack appended to the deep link.
     */
    public static void show(Context ctx, Map<String, String> d) {
        if (d == null) return;

        String title = nz(d.get("title"), "mibemex");
        String body = nz(d.get("body"), "");
        String link = nz(d.get("link"), "/");
        String deliveryId = nz(d.get("delivery_id"), "0");
        String ack = nz(d.get("ack"), "");

        // Example: delivery_id "42" gives id 42. A missing id becomes "0" and parses to 0, while a
        // non-numeric one throws; both end on the current time masked to a non-negative int.
        int notifId;
        try {
            notifId = Integer.parseInt(deliveryId);
        } catch (Exception e) {
            notifId = (int) (System.currentTimeMillis() & 0x7fffffff);
        }
        // Zero or negative parsed ids are replaced by the time-based value as well.
        if (notifId <= 0) notifId = (int) (System.currentTimeMillis() & 0x7fffffff);

        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created only when absent, so the importance and vibration set here take
        // effect only on that first creation.
        if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel ch = new NotificationChannel(CHANNEL_ID, "mibemex",
                    NotificationManager.IMPORTANCE_HIGH);
            ch.setDescription("Слоты, напарники, напоминания");
            ch.enableVibration(true);
            nm.createNotificationChannel(ch);
        }

        Uri uri = Uri.parse("mibemex://open?link=" + Uri.encode(link)
                + "&d=" + deliveryId + "&a=" + Uri.encode(ack));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri, ctx, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Using notifId as the request code keeps each notification's PendingIntent distinct, and
        // FLAG_UPDATE_CURRENT refreshes the intent when an id repeats.
        PendingIntent pi = PendingIntent.getActivity(ctx, notifId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder b = new NotificationCompat.Builder(ctx, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_mibemex)
                .setColor(ctx.getResources().getColor(R.color.notification_accent))
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true)
                .setContentIntent(pi);

        try {
            NotificationManagerCompat.from(ctx).notify(notifId, b.build());
        } catch (SecurityException ignored) {
            // POST_NOTIFICATIONS not granted on Android 13+ — ack still flows.
        }
    }

    /**
     * Returns def for null or empty input, so an empty title still shows the default.
     */
    private static String nz(String v, String def) {
        return (v == null || v.isEmpty()) ? def : v;
    }
}
