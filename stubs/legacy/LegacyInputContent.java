// Stand-in for androidx.core's InputContentInfoCompat before API 25, one role per kind: kind 21
// holds the content Uri (l), its description (m) and its link Uri (n).
package legacy;

public class LegacyInputContent {
    public final int kind;
    public final Object l;
    public final Object m;
    public final Object n;

    public LegacyInputContent(int kind, Object l, Object m, Object n) {
        this.kind = kind;
        this.l = l;
        this.m = m;
        this.n = n;
    }
}
