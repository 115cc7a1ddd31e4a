// Stand-in for the ads SDK's ad load callback (what InterstitialAdLoadCallback and
// RewardedAdLoadCallback are): b when the load failed, e with the loaded ad.
package a4;

public abstract class b_2 {
    public void b(n3.l_2 error) {
    }

    public void e(Object ad) {
    }
}
