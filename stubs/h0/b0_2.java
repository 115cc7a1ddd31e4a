// Stand-in for androidx.core's ViewCompat outline that asks for insets again; hands on to the
// served ViewCompat.
package h0;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class b0_2 {
    private b0_2() {
    }

    public static void c(View view) {
        ViewCompat.requestApplyInsets(view);
    }
}
