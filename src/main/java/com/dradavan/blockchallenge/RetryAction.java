package com.dradavan.blockchallenge;

import android.view.View;

import com.getcapacitor.UrlLoadRunnable;

/**
 * The splash's retry: the splash goes back to loading and the page loads again.
 */
public final class RetryAction implements Runnable {
    public final MainActivity activity;

    public RetryAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LaunchSplashView splash = activity.splash;
        splash.loadingText.setText(activity.loadingStatus);
        splash.retryButton.setVisibility(View.GONE);
        splash.setAnimationsPaused(false);
        new UrlLoadRunnable(activity.getBridge(), 1).run();
    }
}
