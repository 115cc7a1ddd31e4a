/*
 * Checks MainActivity's launch splash. It stays up until BlockLaunch ready, shows the failure
 * message and a retry button on failed, and reloads the bridge URL on retry. It also lays out its
 * logo and content inside the system-bar insets in portrait and landscape. It runs no pulse
 * animators when the animator duration scale is zero. MainActivity.resumed follows the activity's
 * resume and pause.
 */
package com.dradavan.blockchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void splashLeavesWhenThePageIsReadyAndRetriesAfterAFailure() {
        Page page = Page.start();
        LaunchSplashView splash = page.activity.splash;
        assertNotNull(splash.getParent());
        // Three pulse animators run when animations are on; the second test turns them off and
        // gets none.
        assertEquals(3, splash.pulseAnimators.size());
        assertEquals(View.GONE, splash.retryButton.getVisibility());
        assertEquals("https://localhost/", shadowOf(page.activity.getBridge().webView).getLastLoadedUrl());
        assertTrue(MainActivity.resumed);

        assertTrue(page.call("BlockLaunch", "failed", "{\"message\":\"No connection.\"}").optBoolean("success"));
        assertEquals("No connection.", splash.loadingText.getText().toString());
        assertEquals(View.VISIBLE, splash.retryButton.getVisibility());

        // Retry reloads whatever bridge.url holds at that moment, so changing it here proves the
        // reload happened.
        page.activity.getBridge().url = "https://localhost/?retry";
        page.tapRetry();
        assertEquals("Getting your Pet puzzle ready…", splash.loadingText.getText().toString());
        assertEquals(View.GONE, splash.retryButton.getVisibility());
        assertEquals("https://localhost/?retry", shadowOf(page.activity.getBridge().webView).getLastLoadedUrl());

        assertTrue(page.call("BlockLaunch", "ready", "{}").optBoolean("success"));
        // ready detaches the splash from its parent.
        assertNull(splash.getParent());
        page.pause();
        assertFalse(MainActivity.resumed);
    }

    @Test
    public void splashStaysInsideTheSafeAreaInBothOrientationsAndStillWhenAnimationsAreOff() {
        // The scale is set before Page.start so the splash reads it when built.
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        Page page = Page.start();
        LaunchSplashView splash = page.activity.splash;
        assertTrue(splash.pulseAnimators.isEmpty());
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(30, 60, 40, 90)).build();
        ViewCompat.dispatchApplyWindowInsets(splash, insets);

        splash.layout(0, 0, 1080, 2000);
        splash.layoutViews();
        FrameLayout.LayoutParams logo = (FrameLayout.LayoutParams) splash.logoView.getLayoutParams();
        FrameLayout.LayoutParams content = (FrameLayout.LayoutParams) splash.content.getLayoutParams();
        assertEquals(60, logo.topMargin);
        // Portrait 1080x2000: the logo is 2000-60-90 = 1850 tall. The content's bottom margin is
        // 90 + round(1850 × 0.09) = 90 + 167 = 257.
        assertEquals(2000 - 60 - 90, logo.height);
        assertEquals(90 + Math.round((2000 - 150) * 0.09f), content.bottomMargin);

        splash.layout(0, 0, 2000, 1080);
        splash.layoutViews();
        logo = (FrameLayout.LayoutParams) splash.logoView.getLayoutParams();
        content = (FrameLayout.LayoutParams) splash.content.getLayoutParams();
        // Landscape 2000x1080: the side insets leave 2000-70 = 1930. The logo is round(1930 ×
        // 0.62) = 1197 wide at left margin 30, and the content's right margin is 40 + round(1930 ×
        // 0.04) = 117.
        assertEquals(30, logo.leftMargin);
        assertEquals(Math.round((2000 - 70) * 0.62f), logo.width);
        assertEquals(40 + Math.round((2000 - 70) * 0.04f), content.rightMargin);
    }
}
