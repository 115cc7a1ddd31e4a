// Stand-in for the fragment library's FragmentManager: its fragments (c) and the entries of the
// activities its fragments started for a result, newest last (F).
package androidx.fragment.app;

import java.util.ArrayDeque;

public class l0_2 {
    public final FragmentStore c = new FragmentStore();
    public final ArrayDeque<h0_2> F = new ArrayDeque<>();
}
