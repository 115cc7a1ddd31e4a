// Stand-in for the ads SDK's FullScreenContentCallback: the readable name of n3.u_2, the callback an ad reports to.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback extends n3.u_2 {
}
