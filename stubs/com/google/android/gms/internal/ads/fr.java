// Stand-in for the ads SDK's reward item: what a rewarded ad hands its reward listener once the
// user has watched it.
package com.google.android.gms.internal.ads;

public final class fr implements k4.b_2 {
}
