/*
 * Starts MainActivity once and calls two plugins by name through its bridge, checking that they
 * answer with the device's and the build's values.
 */
package tech.mibemex.app;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import com.getcapacitor.Bridge;
import com.getcapacitor.JSObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app starts, and the web layer reaches the plugins by name through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsAndAnswersWebCallsThroughTheBridge() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bridge bridge = activity.getBridge();

        // status reports the device model and SDK level.
        JSObject status = bridge.callPluginMethod("Battery", "status", new JSObject()).getResult();
        assertEquals(Build.MODEL, status.getString("model"));
        assertEquals(Build.VERSION.SDK_INT, status.getInt("sdk"));

        JSObject installer = bridge.callPluginMethod("AppInstall", "installer", new JSObject()).getResult();
        // installer reports the build's channel.
        assertEquals(BuildConfig.CHANNEL, installer.getString("channel"));
    }
}
