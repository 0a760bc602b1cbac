package ru.rustore.sdk.pushclient;

import android.app.ActivityThread;
import android.content.pm.PackageManager;

import java.util.UUID;

import ru.rustore.sdk.core.feature.model.FeatureAvailabilityResult;
import ru.rustore.sdk.core.tasks.Task;
import ru.rustore.sdk.pushclient.messaging.exception.RuStorePushClientException;

/**
 * Stand-in for RuStore's push SDK client (not served as a usable Maven artifact). Push is
 * available only when the RuStore app is installed on the device; the token is one this
 * stand-in issues for the app, random and the same for the process.
 */
public final class RuStorePushClient {
    public static final RuStorePushClient INSTANCE = new RuStorePushClient();
    private static final String RUSTORE_PACKAGE = "ru.vk.store";
    private static final String TOKEN = UUID.randomUUID().toString();

    private RuStorePushClient() { }

    public Task<FeatureAvailabilityResult> checkPushAvailability() {
        RuStorePushClientException why = unavailability();
        return Task.success(why == null
            ? FeatureAvailabilityResult.Available.INSTANCE
            : new FeatureAvailabilityResult.Unavailable(why));
    }

    public Task<String> getToken() {
        RuStorePushClientException why = unavailability();
        return why == null ? Task.success(TOKEN) : Task.failure(why);
    }

    /** Why push is unavailable on this device, or null when it is available. */
    private static RuStorePushClientException unavailability() {
        try {
            ActivityThread.currentApplication().getPackageManager().getPackageInfo(RUSTORE_PACKAGE, 0);
            return null;
        } catch (PackageManager.NameNotFoundException e) {
            return new RuStorePushClientException("RuStore app " + RUSTORE_PACKAGE + " is not installed");
        }
    }
}
