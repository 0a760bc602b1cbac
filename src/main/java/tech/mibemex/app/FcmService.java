package tech.mibemex.app;

import com.capacitorjs.plugins.pushnotifications.PushNotificationsPlugin;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FcmService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        // Pushes carrying a delivery_id are rendered natively and acked to the
        // server; every message is still forwarded to the Capacitor plugin.
        if (message.getData() != null && message.getData().containsKey("delivery_id")) {
            PushRenderer.show(getApplicationContext(), message.getData());
            PushAck.received(message.getData());
        }
        try {
            // Failures inside the plugin are swallowed, so native rendering and the ack still
            // happen even when forwarding breaks.
            PushNotificationsPlugin.sendRemoteMessage(message);
        } catch (Throwable ignored) {}
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        try {
            // The token goes to the Capacitor plugin; plugin errors cannot escape the service
            // callback.
            PushNotificationsPlugin.onNewToken(token);
        } catch (Throwable ignored) {}
    }
}
