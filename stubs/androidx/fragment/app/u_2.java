// Stand-in for the fragment library's Fragment: its id, its view (null until one is created), and
// o, its activity-result hook, which a fragment overrides (the base does nothing, as Fragment's does).
package androidx.fragment.app;

import android.content.Intent;
import android.view.View;

public class u_2 {
    public final String who;
    public View view;

    public u_2(String who) {
        this.who = who;
    }

    public void o(int requestCode, int resultCode, Intent data) {
    }
}
