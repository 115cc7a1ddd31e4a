// Stand-in for the ads SDK's gate flags: j allows building query info off the caller's thread.
package com.google.android.gms.internal.ads;

public final class ln {
    public static final fm j = new fm(Boolean.TRUE);
}
