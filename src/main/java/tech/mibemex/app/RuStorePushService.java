/*
 * Receives RuStore SDK callbacks. The token it stores is the same PREFS entry that
 * RuStorePushPlugin reads as its fallback, and messages follow the same render-then-ack path as
 * FcmService.
 */
package tech.mibemex.app;

import android.content.Context;

import java.util.List;
import java.util.Map;

import ru.rustore.sdk.pushclient.messaging.exception.RuStorePushClientException;
import ru.rustore.sdk.pushclient.messaging.model.RemoteMessage;
import ru.rustore.sdk.pushclient.messaging.service.RuStoreMessagingService;

/**
 * Сервис RuStore-пушей:
 *  - новый push-токен RuStore (onNewToken) — кеширует в SharedPreferences;
 *  - входящие пуши с delivery_id (onMessageReceived) — показывает нативным
 *    PushRenderer и отправляет подтверждение доставки.
 */
public class RuStorePushService extends RuStoreMessagingService {

    /**
     * Shared with RuStorePushPlugin; renaming it would split the token cache between the two
     * classes.
     */
    public static final String PREFS = "mibemex_rustore";

    @Override
    public void onNewToken(String token) {
        // token_at records the write time in epoch milliseconds alongside the token.
        getApplicationContext()
            .getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit()
            .putString("token", token)
            .putLong("token_at", System.currentTimeMillis())
            .apply();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        if (message == null || message.getData() == null) return;
        Map<String, String> d = message.getData();
        // Payloads without delivery_id are dropped here, whereas FcmService forwards every message
        // to the Capacitor plugin.
        if (!d.containsKey("delivery_id")) return;
        PushRenderer.show(getApplicationContext(), d);
        PushAck.received(d);
    }

    @Override
    public void onDeletedMessages() {}

    @Override
    public void onError(List<? extends RuStorePushClientException> errors) {}
}
