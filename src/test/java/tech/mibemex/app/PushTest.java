/*
 * Feeds push payloads into FcmService and RuStorePushService and checks the notification shown,
 * the acknowledgement sent and what reaches the Capacitor push plugin. Before each test a local
 * HttpServer on a free port is started, and its URL goes into the mibemex.pushAck.endpoint system
 * property so acks are posted there. Each request's method and body is queued in acks, and nextAck
 * waits on that queue, so a null after a short wait means no ack was sent. data builds payloads
 * from key and value pairs, and fcm wraps them in a Firebase RemoteMessage for a fresh service.
 */
package tech.mibemex.app;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import com.capacitorjs.plugins.pushnotifications.PushNotificationsPlugin;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pushes from FCM and RuStore, their notifications, acks and tokens. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final BlockingQueue<String> acks = new LinkedBlockingQueue<>();
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = context.getSystemService(NotificationManager.class);
    private HttpServer server;

    @Before
    public void startAckServer() throws Exception {
        // Port 0 lets the system choose a free port, read back below for the endpoint.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            acks.add(exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            // A length of -1 answers 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        // The context at root catches the /ack path too.
        System.setProperty("mibemex.pushAck.endpoint", "http://127.0.0.1:" + server.getAddress().getPort() + "/ack");
    }

    @After
    public void stopAckServer() {
        server.stop(0);
    }

    private static Map<String, String> data(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        // Arguments are read in pairs, so an odd count throws on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) data.put(keysAndValues[i], keysAndValues[i + 1]);
        return data;
    }

    private static void fcm(Map<String, String> data) {
        Bundle bundle = new Bundle();
        data.forEach(bundle::putString);
        // setupService runs the service through onCreate, giving it a context before the message
        // arrives.
        Robolectric.setupService(FcmService.class).onMessageReceived(new RemoteMessage(bundle));
    }

    /**
     * poll gives null once the wait runs out.
     */
    private String nextAck(long millis) throws InterruptedException {
        return acks.poll(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void fcmPushWithDeliveryIdIsShownAckedAndHandedOn() throws Exception {
        // delivery_id 42 becomes the notification id; link and ack hold reserved characters to
        // show they are percent-encoded.
        Map<String, String> push = data("delivery_id", "42", "title", "Слот", "body", "Завтра в 10:00",
            "link", "/slots?id=7", "ack", "k&x=1");
        fcm(push);

        Notification n = shadowOf(notifications).getNotification(42);
        assertEquals(PushRenderer.CHANNEL_ID, n.getChannelId());
        assertEquals("Слот", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Завтра в 10:00", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(context.getColor(R.color.notification_accent), n.color);
        assertEquals(R.drawable.ic_stat_mibemex, n.getSmallIcon().getResId());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // Traced: link /slots?id=7 becomes %2Fslots%3Fid%3D7, ack k&x=1 becomes k%26x%3D1, and d
        // repeats the delivery id.
        assertEquals("mibemex://open?link=%2Fslots%3Fid%3D7&d=42&a=k%26x%3D1", tap.getDataString());

        // The ack is a form-encoded POST of delivery id, ack key and event=received, while the
        // whole payload still reaches the plugin.
        assertEquals("POST delivery_id=42&ack=k%26x%3D1&event=received", nextAck(5000));
        assertEquals(push, PushNotificationsPlugin.getLastData());
    }

    @Test
    public void fcmPushWithoutDeliveryIdAndNewTokenAreOnlyHandedOn() throws Exception {
        // An ack key alone is not enough: without delivery_id nothing is shown or acked.
        Map<String, String> push = data("title", "plain", "ack", "k");
        fcm(push);
        assertEquals(0, notifications.getActiveNotifications().length);
        assertNull(nextAck(500));
        assertEquals(push, PushNotificationsPlugin.getLastData());

        Robolectric.setupService(FcmService.class).onNewToken("fcm-token");
        assertEquals("fcm-token", PushNotificationsPlugin.getToken());
    }

    @Test
    public void ruStorePushIsShownAndAckedOnlyWithDeliveryId() throws Exception {
        RuStorePushService service = Robolectric.setupService(RuStorePushService.class);
        // RuStore pushes follow the same rule as FCM ones.
        service.onMessageReceived(new ru.rustore.sdk.pushclient.messaging.model.RemoteMessage(data("title", "plain", "ack", "k")));
        assertEquals(0, notifications.getActiveNotifications().length);
        assertNull(nextAck(500));

        service.onMessageReceived(new ru.rustore.sdk.pushclient.messaging.model.RemoteMessage(data("delivery_id", "7", "title", "RuStore", "ack", "k")));
        assertEquals("RuStore", shadowOf(notifications).getNotification(7).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("POST delivery_id=7&ack=k&event=received", nextAck(5000));
    }

    @Test
    public void ruStoreNewTokenIsCachedWithItsTime() {
        long before = System.currentTimeMillis();
        Robolectric.setupService(RuStorePushService.class).onNewToken("rustore-token");
        SharedPreferences prefs = context.getSharedPreferences(RuStorePushService.PREFS, Context.MODE_PRIVATE);
        assertEquals("rustore-token", prefs.getString("token", null));
        long at = prefs.getLong("token_at", 0);
        // token_at must fall between the times read before and after the call.
        assertTrue(at >= before && at <= System.currentTimeMillis());
    }

    @Test
    public void deliveryIdThatIsNoPositiveIntGetsTimeBasedNotificationId() {
        // Neither value is a positive int, so the notification id comes from the clock; the tap
        // URI still carries the raw value.
        for (String id : new String[] {"0", "x1"}) {
            // Clearing first makes the only active notification the one this push shows.
            notifications.cancelAll();
            // Masking keeps the low 31 bits, a non-negative int comparable with the id.
            long before = System.currentTimeMillis() & 0x7fffffff;
            fcm(data("delivery_id", id));
            StatusBarNotification shown = notifications.getActiveNotifications()[0];
            assertTrue(shown.getId() >= before && shown.getId() <= (System.currentTimeMillis() & 0x7fffffff));
            assertTrue(shadowOf(shown.getNotification().contentIntent).getSavedIntent()
                .getDataString().contains("&d=" + id + "&"));
        }
    }

    @Test
    public void missingTitleLinkAndAckTakeDefaultsAndSendNoAck() throws Exception {
        // No title, link or ack: the title becomes mibemex, the link / (encoded %2F), a stays
        // empty, and no ack is posted.
        fcm(data("delivery_id", "5", "body", "b"));
        Notification n = shadowOf(notifications).getNotification(5);
        assertEquals("mibemex", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("mibemex://open?link=%2F&d=5&a=", shadowOf(n.contentIntent).getSavedIntent().getDataString());
        assertNull(nextAck(500));
    }
}
