// Stand-in for Capacitor's BridgeActivity: the activity that hosts the bridge and its WebView.
package com.getcapacitor;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import ui.CompatActivity;

public class BridgeActivity extends CompatActivity {
    protected Bridge bridge;
    private final List<Class<? extends Plugin>> initialPlugins = new ArrayList<>();

    public void registerPlugin(Class<? extends Plugin> plugin) {
        initialPlugins.add(plugin);
    }

    public Bridge getBridge() {
        return bridge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the plug-ins registered before this point are loaded. Capacitor also loads the
        // plug-ins listed in the app's capacitor.plugins.json asset, which this stub does not.
        bridge = new Bridge(this, initialPlugins);
        setContentView(bridge.webView);
    }

    @Override
    public void onResume() {
        super.onResume();
        bridge.onResume();
    }

    @Override
    public void onPause() {
        bridge.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        bridge.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        bridge.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        bridge.onActivityResult(requestCode, resultCode, data);
    }
}
