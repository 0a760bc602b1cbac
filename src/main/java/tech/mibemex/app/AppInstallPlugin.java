/*
 * Reports to the web layer, through the AppInstall plugin's installer method, which package
 * installed the app, along with the build-time channel and self-update flag. Any lookup failure
 * leaves installer as an empty string, so the call is always resolved and never rejected.
 */
package tech.mibemex.app;

import android.content.Context;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "AppInstall")
public class AppInstallPlugin extends Plugin {

    @PluginMethod
    public void installer(PluginCall call) {
        JSObject ret = new JSObject();
        String installer = "";
        try {
            Context ctx = getContext();
            PackageManager pm = ctx.getPackageManager();
            String pkg = ctx.getPackageName();
            // On API 30 and later the install-source API is used. The installing package is
            // preferred, and the initiating package fills in when that is null or empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                InstallSourceInfo info = pm.getInstallSourceInfo(pkg);
                String ip = info.getInstallingPackageName();
                if (ip == null || ip.isEmpty()) ip = info.getInitiatingPackageName();
                installer = ip != null ? ip : "";
            } else {
                String ip = pm.getInstallerPackageName(pkg);
                installer = ip != null ? ip : "";
            }
        } catch (Throwable ignored) {}
        ret.put("installer", installer);
        // Build-time facts from BuildConfig.
        ret.put("channel", BuildConfig.CHANNEL);
        ret.put("selfUpdate", BuildConfig.SELF_UPDATE);
        call.resolve(ret);
    }
}
