/*
 * Lets the web layer inspect and change how the OS limits this app in the background. status
 * reports the battery-optimization exemption, background restriction and device identity. request
 * walks a fallback list of settings screens, and openAppDetails opens the app's details page
 * directly. Every launch uses the current activity when one exists; otherwise it uses the context
 * with FLAG_ACTIVITY_NEW_TASK.
 */
package tech.mibemex.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "Battery")
public class BatteryPlugin extends Plugin {

    @PluginMethod
    public void status(PluginCall call) {
        JSObject ret = new JSObject();
        PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        // ignoring is false when the power service is unavailable, so a missing service reads the
        // same as not exempt.
        ret.put("ignoring", pm != null && pm.isIgnoringBatteryOptimizations(getContext().getPackageName()));
        boolean restricted = false;
        // isBackgroundRestricted exists only from API 28, so older devices report restricted as
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ActivityManager am = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
            restricted = am != null && am.isBackgroundRestricted();
        }
        ret.put("restricted", restricted);
        String mfg = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        ret.put("manufacturer", mfg);
        ret.put("model", model);
        ret.put("sdk", Build.VERSION.SDK_INT);
        call.resolve(ret);
    }

    @PluginMethod
    public void request(PluginCall call) {
        JSObject ret = new JSObject();
        String pkg = getContext().getPackageName();
        // Tried in order: the direct exemption prompt, then the system-wide optimization list,
        // then the app details page. The first one that resolves and starts wins.
        Intent[] candidates = new Intent[] {
            new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + pkg)),
            new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS),
            new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + pkg))
        };
        // paths is indexed in parallel with candidates, so both arrays must keep the same order
        // and length.
        String[] paths = new String[] { "request", "list", "details" };
        for (int i = 0; i < candidates.length; i++) {
            Intent intent = candidates[i];
            // Skipping intents with no handling activity avoids ActivityNotFoundException. A start
            // that still throws falls through to the next candidate, and the call is rejected only
            // after all three fail.
            if (intent.resolveActivity(getContext().getPackageManager()) == null) continue;
            try {
                if (getActivity() != null) {
                    getActivity().startActivity(intent);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
                ret.put("path", paths[i]);
                ret.put("resolved", true);
                call.resolve(ret);
                return;
            } catch (Exception ignored) {}
        }
        call.reject("no battery settings activity");
    }

    @PluginMethod
    public void openAppDetails(PluginCall call) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + getContext().getPackageName()));
            if (getActivity() != null) {
                getActivity().startActivity(intent);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
            call.resolve();
        } catch (Exception e) {
            call.reject("details unavailable");
        }
    }
}
