// Stand-in for the ads SDK's InterstitialAdLoadCallback: the readable name of a4.b_2, the load callback.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback extends a4.b_2 {
}
