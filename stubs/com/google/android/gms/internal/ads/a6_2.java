// Stand-in for a library class that R8 merged with others, one role per kind: kind 11 is a web
// message from the page (WebMessageCompat): its string data or its array buffer, and its ports.
package com.google.android.gms.internal.ads;

import androidx.emoji2.text.s_2;

public class a6_2 {
    public final int kind;
    public String data;
    public byte[] buffer;
    public s_2[] ports = new s_2[0];

    public a6_2(int kind, String data) {
        this.kind = kind;
        this.data = data;
    }

    public a6_2(byte[] buffer) {
        this.kind = 11;
        this.buffer = buffer;
    }

    /** 0 for a string message, 1 for an array buffer (WebMessageCompat's types). */
    public int getType() {
        return buffer != null ? 1 : 0;
    }
}
