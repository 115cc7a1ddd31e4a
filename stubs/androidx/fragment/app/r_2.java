// Stand-in for the fragment library's DialogFragment: i0 tells whether it shows as a dialog (the
// default).
package androidx.fragment.app;

public class r_2 extends u_2 {
    public boolean i0 = true;

    public r_2(String who) {
        super(who);
    }
}
