package com.capacitorjs.plugins.pushnotifications;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Stand-in for Capacitor's push-notifications plugin (not served as a usable Maven artifact):
 * keeps the data of the last FCM message and the last token for the web layer to read.
 */
public class PushNotificationsPlugin {
    private static Map<String, String> lastData;
    private static String token;

    public static void sendRemoteMessage(RemoteMessage message) {
        lastData = message.getData();
    }

    public static void onNewToken(String newToken) {
        token = newToken;
    }

    public static Map<String, String> getLastData() {
        return lastData;
    }

    public static String getToken() {
        return token;
    }
}
