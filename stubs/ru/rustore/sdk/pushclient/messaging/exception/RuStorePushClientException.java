package ru.rustore.sdk.pushclient.messaging.exception;

/** Stand-in for RuStore's push SDK error. */
public class RuStorePushClientException extends RuntimeException {
    public RuStorePushClientException(String message) {
        super(message);
    }
}
