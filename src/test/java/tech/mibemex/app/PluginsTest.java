/*
 * Drives each plugin method through the activity's bridge, as the web layer does, under
 * Robolectric with a shadowed package manager. start builds a fresh MainActivity for every test
 * and keeps the shadow of its package manager, and call sends an empty JSObject and returns the
 * PluginCall whose result or error message is checked. resolves and installRuStore change what
 * that shadow reports. Most tests therefore check a plugin first with nothing registered and then
 * again after a settings screen, an install source or the RuStore app is added.
 */
package tech.mibemex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

/** Each plugin method, called through the bridge as the web layer calls it. */
@RunWith(RobolectricTestRunner.class)
public class PluginsTest {
    /**
     * Data URI of the settings intents the plugins start; intents registered through resolves
     * carry it so they match the ones the plugin builds.
     */
    private static final Uri APP = Uri.parse("package:tech.mibemex.app");
    private MainActivity activity;
    private ShadowPackageManager packages;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        packages = shadowOf(activity.getPackageManager());
    }

    private PluginCall call(String plugin, String method) {
        return activity.getBridge().callPluginMethod(plugin, method, new JSObject());
    }

    /**
     * Makes intent resolvable by answering matching queries with a system settings activity.
     */
    private void resolves(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.settings";
        info.activityInfo.name = "com.android.settings.Settings";
        packages.addResolveInfoForIntent(intent, info);
    }

    @Test
    public void batteryRequestStartsTheFirstSettingsScreenThatResolves() throws Exception {
        // With no settings screen registered, the request is rejected.
        assertEquals("no battery settings activity", call("Battery", "request").getErrorMessage());

        resolves(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, APP));
        JSObject details = call("Battery", "request").getResult();
        assertEquals("details", details.getString("path"));
        assertTrue(details.getBoolean("resolved"));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // Once the ignore-optimizations request also resolves it wins over app details, so that
        // screen is tried first.
        resolves(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, APP));
        assertEquals("request", call("Battery", "request").getResult().getString("path"));
    }

    @Test
    public void batteryOpenAppDetailsStartsTheScreenOrRejects() {
        // By default Robolectric starts any intent, so the call resolves.
        assertNotNull(call("Battery", "openAppDetails").getResult());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals(APP, started.getData());

        // From here an intent with no matching activity fails to start, and the call is rejected
        // instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals("details unavailable", call("Battery", "openAppDetails").getErrorMessage());
    }

    @Test
    public void appInstallerIsTheInstallingElseTheInitiatingPackage() throws Exception {
        JSObject unknown = call("AppInstall", "installer").getResult();
        assertEquals("", unknown.getString("installer"));
        assertEquals(BuildConfig.SELF_UPDATE, unknown.getBoolean("selfUpdate"));

        // Arguments are package, initiating and installing package; with no installing package the
        // initiating one is reported.
        packages.setInstallSourceInfo(activity.getPackageName(), "com.android.chrome", null);
        assertEquals("com.android.chrome", call("AppInstall", "installer").getResult().getString("installer"));

        // An installing package takes precedence over the initiating one.
        packages.setInstallSourceInfo(activity.getPackageName(), "com.android.chrome", "ru.vk.store");
        assertEquals("ru.vk.store", call("AppInstall", "installer").getResult().getString("installer"));
    }

    @Test
    public void ruStorePushIsAvailableOnlyWithTheRuStoreApp() throws Exception {
        // Without the RuStore app the reason begins with the SDK exception's class name and a
        // colon.
        JSObject absent = call("RuStorePush", "available").getResult();
        assertFalse(absent.getBoolean("available"));
        assertTrue(absent.getString("reason").startsWith("RuStorePushClientException: "));

        installRuStore();
        JSObject present = call("RuStorePush", "available").getResult();
        assertTrue(present.getBoolean("available"));
        // When push is available the reason key is left out entirely.
        assertFalse(present.has("reason"));
    }

    @Test
    public void ruStoreTokenIsCachedAndServedFromCacheWhenTheSdkFails() throws Exception {
        // With no RuStore app and nothing cached yet, getToken is rejected.
        assertTrue(call("RuStorePush", "getToken").getErrorMessage().startsWith("RuStorePushClientException: "));

        installRuStore();
        // A token fetched from the SDK is stored in the mibemex_rustore preferences under token.
        String token = call("RuStorePush", "getToken").getResult().getString("token");
        assertEquals(token, activity.getSharedPreferences("mibemex_rustore", Context.MODE_PRIVATE).getString("token", null));

        // With the app gone the SDK fails again, yet the stored token is answered and flagged
        // cached.
        packages.removePackage("ru.vk.store");
        JSObject cached = call("RuStorePush", "getToken").getResult();
        assertEquals(token, cached.getString("token"));
        assertTrue(cached.getBoolean("cached"));
    }

    /**
     * The RuStore client here only looks up the ru.vk.store package, so a bare PackageInfo is
     * enough.
     */
    private void installRuStore() {
        PackageInfo rustore = new PackageInfo();
        rustore.packageName = "ru.vk.store";
        packages.installPackage(rustore);
    }
}
