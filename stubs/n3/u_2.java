// Stand-in for the ads SDK's full-screen content callback (FullScreenContentCallback under its short
// name): the ad calls a when it is closed, c when it cannot be shown, d on its impression, f when shown.
package n3;

public abstract class u_2 {
    /** The ad was closed. */
    public void a() {
    }

    /** The ad could not be shown. */
    public void c() {
    }

    /** The ad made an impression. */
    public void d() {
    }

    /** The ad is on screen. */
    public void f() {
    }
}
