/*
 * Hosts the page in the bridge activity. It registers the plug-ins, lays a full-screen splash over
 * the content and starts the first load. The splash stays until hideSplash runs. showSplashError
 * puts the splash back if needed and shows an error with a retry button. The resumed flag is kept
 * current for work running on other threads.
 */
package com.dradavan.blockchallenge;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.getcapacitor.BridgeActivity;
import com.getcapacitor.UrlLoadRunnable;

import webview.feature.CompatBridge;

/**
 * The launcher activity: registers the plug-ins, shows the launch splash over the page and loads
 * the page.
 */
public class MainActivity extends BridgeActivity {
    /** True while the activity is resumed; the workers deliver nothing then. */
    public static volatile boolean resumed;
    /**
     * The same view is removed and added again, so its state survives a hide followed by an error.
     */
    LaunchSplashView splash;
    /** The splash's status while the page loads. */
    CharSequence loadingStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Plug-ins are registered before super.onCreate, which builds the bridge from what is
        // registered.
        registerPlugin(BlockAudioPlugin.class);
        registerPlugin(BlockAuthPlugin.class);
        registerPlugin(BlockNotificationsPlugin.class);
        registerPlugin(BlockRewardedPlugin.class);
        registerPlugin(PlayBillingPlugin.class);
        registerPlugin(BlockStoragePlugin.class);
        registerPlugin(BlockLaunchPlugin.class);
        new CompatBridge(this);
        super.onCreate(savedInstanceState);
        // An animator duration scale of 0 means animations are switched off, so the splash gets
        // reduced motion; a missing setting reads as 1.
        boolean reducedMotion = Settings.Global.getFloat(getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f;
        splash = new LaunchSplashView(this, reducedMotion, new RetryAction(this));
        // Saved so a retry can restore the loading text after an error message replaced it.
        loadingStatus = splash.loadingText.getText();
        addSplash();
        // Kind 0 starts the first load; RetryAction runs kind 1 to load again.
        new UrlLoadRunnable(bridge, 0).run();
    }

    @Override
    public void onResume() {
        resumed = true;
        super.onResume();
    }

    @Override
    public void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bridge.onNewIntent(intent);
    }

    void hideSplash() {
        // The parent check makes a second hide do nothing.
        if (splash.getParent() != null) ((ViewGroup) splash.getParent()).removeView(splash);
    }

    private void addSplash() {
        addContentView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    void showSplashError(String message) {
        // The page may already have removed the splash; an error adds it back on top and freezes
        // its animation while the retry button shows.
        if (splash.getParent() == null) addSplash();
        splash.loadingText.setText(message);
        splash.retryButton.setVisibility(View.VISIBLE);
        splash.setAnimationsPaused(true);
    }
}
