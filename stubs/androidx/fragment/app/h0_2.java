// Stand-in for the fragment library's launched-for-result entry: the fragment's id (k) and its
// request code (l).
package androidx.fragment.app;

public class h0_2 {
    public final String k;
    public final int l;

    public h0_2(String who, int requestCode) {
        this.k = who;
        this.l = requestCode;
    }
}
