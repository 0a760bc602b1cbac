package ru.rustore.sdk.pushclient.messaging.model;

import java.util.Map;

/** Stand-in for RuStore's push message: its data payload. */
public final class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
