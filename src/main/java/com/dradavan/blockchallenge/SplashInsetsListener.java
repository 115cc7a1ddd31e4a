package com.dradavan.blockchallenge;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window insets listener chosen by kind. Kind 4 keeps the launch splash inside the safe area: it
 * stores the system bar and cutout insets on the splash and lays it out again.
 */
public final class SplashInsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;
    public final Object target;

    public SplashInsetsListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (this.kind) {
            case 4:
                LaunchSplashView splash = (LaunchSplashView) this.target;
                Insets safe = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                splash.leftInset = safe.left;
                splash.topInset = safe.top;
                splash.rightInset = safe.right;
                splash.bottomInset = safe.bottom;
                splash.layoutViews();
                return insets;
            default:
                return insets;
        }
    }
}
