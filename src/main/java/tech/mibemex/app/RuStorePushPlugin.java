/*
 * Bridges the RuStore push client SDK to the web layer through two asynchronous methods, each
 * settling the PluginCall from SDK success or failure listeners. available always resolves with an
 * available flag, plus a reason when it is false. getToken resolves with a token and stores it in
 * the preferences file shared with RuStorePushService, so a later failure can fall back to it.
 * Exceptions thrown while starting an SDK request are caught and reported with an "sdk: " prefix.
 */
package tech.mibemex.app;

import android.content.Context;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import ru.rustore.sdk.core.feature.model.FeatureAvailabilityResult;
import ru.rustore.sdk.pushclient.RuStorePushClient;

@CapacitorPlugin(name = "RuStorePush")
public class RuStorePushPlugin extends Plugin {

    /** Сообщает, доступны ли пуши RuStore на устройстве. */
    @PluginMethod
    public void available(PluginCall call) {
        try {
            RuStorePushClient.INSTANCE.checkPushAvailability()
                .addOnSuccessListener(result -> {
                    JSObject ret = new JSObject();
                    // Any result other than Available counts as unavailable; only the Unavailable
                    // subtype adds its cause to reason.
                    boolean ok = result instanceof FeatureAvailabilityResult.Available;
                    ret.put("available", ok);
                    if (!ok && result instanceof FeatureAvailabilityResult.Unavailable) {
                        Throwable cause = ((FeatureAvailabilityResult.Unavailable) result).getCause();
                        // reason is the exception's simple class name, a colon and its message, or
                        // "unavailable" when no cause is given.
                        ret.put("reason", cause != null
                            ? cause.getClass().getSimpleName() + ": " + cause.getMessage()
                            : "unavailable");
                    }
                    call.resolve(ret);
                })
                .addOnFailureListener(e -> {
                    JSObject ret = new JSObject();
                    ret.put("available", false);
                    ret.put("reason", e.getClass().getSimpleName() + ": " + e.getMessage());
                    // A failed availability check still resolves rather than rejects, so the web
                    // side reads one shape for every outcome.
                    call.resolve(ret);
                });
        } catch (Throwable t) {
            JSObject ret = new JSObject();
            ret.put("available", false);
            ret.put("reason", "sdk: " + t.getMessage());
            call.resolve(ret);
        }
    }

    /**
     * Возвращает RuStore push-токен и кеширует его в SharedPreferences.
     * При отказе отдаёт последний сохранённый токен, если есть.
     */
    @PluginMethod
    public void getToken(PluginCall call) {
        try {
            RuStorePushClient.INSTANCE.getToken()
                .addOnSuccessListener(token -> {
                    // Uses the same prefs file and "token" key that RuStorePushService writes, so
                    // either source refreshes the fallback.
                    getContext()
                        .getSharedPreferences(RuStorePushService.PREFS, Context.MODE_PRIVATE)
                        .edit().putString("token", token).apply();
                    JSObject ret = new JSObject();
                    ret.put("token", token);
                    call.resolve(ret);
                })
                .addOnFailureListener(e -> {
                    String cached = getContext()
                        .getSharedPreferences(RuStorePushService.PREFS, Context.MODE_PRIVATE)
                        .getString("token", null);
                    // Fallback: a non-empty cached token resolves with cached set to true. With
                    // none, the call is rejected with the error's class name and message.
                    if (cached != null && !cached.isEmpty()) {
                        JSObject ret = new JSObject();
                        ret.put("token", cached);
                        ret.put("cached", true);
                        call.resolve(ret);
                    } else {
                        call.reject(e.getClass().getSimpleName() + ": " + e.getMessage());
                    }
                });
        } catch (Throwable t) {
            call.reject("sdk: " + t.getMessage());
        }
    }
}
