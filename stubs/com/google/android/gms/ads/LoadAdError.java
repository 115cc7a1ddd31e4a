// Stand-in for the ads SDK's load error: the readable name of n3.l_2, which the SDK hands out with its code.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
