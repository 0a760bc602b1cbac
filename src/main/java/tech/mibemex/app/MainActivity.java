package tech.mibemex.app;

import android.os.Bundle;

import com.getcapacitor.BridgeActivity;

/**
 * Registers the three custom plugins before super.onCreate, so the bridge built there already
 * includes them.
 */
public class MainActivity extends BridgeActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    registerPlugin(BatteryPlugin.class);
    registerPlugin(RuStorePushPlugin.class);
    registerPlugin(AppInstallPlugin.class);
    super.onCreate(savedInstanceState);
  }
}
