// Stand-in for the emoji-aware edit text helper: holds the EditText it serves.
package com.google.android.gms.internal.ads;

import android.widget.EditText;

public class za0 {
    public final EditText l;

    public za0(EditText editText) {
        this.l = editText;
    }
}
