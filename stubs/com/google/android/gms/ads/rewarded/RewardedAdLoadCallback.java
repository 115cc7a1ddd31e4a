// Stand-in for the ads SDK's RewardedAdLoadCallback: the readable name of a4.b_2, the load callback.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback extends a4.b_2 {
}
