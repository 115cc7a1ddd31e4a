// Stand-in for the ads SDK's signal WebView: the WebView that was set up for collecting signals.
package signals;

import android.webkit.WebView;

public class SignalResult {
    public final WebView webView;

    public SignalResult(WebView webView) {
        this.webView = webView;
    }
}
