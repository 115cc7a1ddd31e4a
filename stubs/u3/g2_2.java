// Stand-in for the ads SDK's process-wide state: h guards it, j is the request configuration.
package u3;

public final class g2_2 {
    private static final g2_2 INSTANCE = new g2_2();
    public final Object h = new Object();
    public n3.p_2 j;

    public static g2_2 d() {
        return INSTANCE;
    }
}
