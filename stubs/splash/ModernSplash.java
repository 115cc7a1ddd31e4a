// Stand-in for the splash screen compat on API 31 and up, where the platform's own splash screen
// shows; installing it also removes the platform's splash view when it exits.
package splash;

import android.app.Activity;
import android.window.SplashScreenView;

import com.google.android.gms.internal.ads.bt0;

public class ModernSplash extends bt0 {
    public ModernSplash(Activity activity) {
        super(activity);
    }

    @Override
    public void e() {
        super.e();
        ((Activity) this.l).getSplashScreen().setOnExitAnimationListener(SplashScreenView::remove);
    }
}
