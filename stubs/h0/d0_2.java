// Stand-in for androidx.core's ViewCompat outline that sets a window insets listener; hands on to
// the served ViewCompat.
package h0;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

public final class d0_2 {
    private d0_2() {
    }

    public static void i(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}
