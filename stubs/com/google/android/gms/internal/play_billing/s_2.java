// Stand-in for the billing library's immutable list.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collection;

public class s_2 extends ArrayList<Object> {
    public s_2(Collection<?> items) {
        super(items);
    }

    public static s_2 j(Collection<?> items) {
        return new s_2(items);
    }
}
