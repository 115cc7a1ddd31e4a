// Stand-in for a library class that R8 merged with others, one role per kind: kind 23 builds a
// product details query (m sets its product list in l); kind 7 wraps a WebView message port (l);
// kind 12 is the insets controller for views before API 30 (l = the view).
package androidx.emoji2.text;

import java.util.List;

public class s_2 {
    public final int kind;
    public Object l;

    public s_2(int kind, boolean unused) {
        this.kind = kind;
    }

    public s_2(int kind, Object l) {
        this.kind = kind;
        this.l = l;
    }

    /** An empty or missing list leaves no product list. */
    public void m(List<?> products) {
        this.l = products == null || products.isEmpty() ? null : com.google.android.gms.internal.play_billing.s_2.j(products);
    }
}
