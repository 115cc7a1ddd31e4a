// Stand-in for the ads SDK's server-side verification options: the user id and the custom data
// that a rewarded ad's reward is verified with.
package com.google.android.gms.internal.ads;

public final class bx {
    public final String a;
    public final String b;

    public bx(String userId, String customData) {
        this.a = userId;
        this.b = customData;
    }
}
