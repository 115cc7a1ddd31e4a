// Stand-in for the ads SDK's ad WebView host: the listener told when the ad's page has loaded.
package mediation;

import com.google.android.gms.internal.ads.c10;

public class AdHost {
    public c10 listener;
}
