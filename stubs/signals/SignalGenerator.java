// Stand-in for the ads SDK's signal generator: sets up a WebView for signal collection and reports
// the outcome through CompatBridge's signal roles (u on success, A on failure), which keep the
// retry count, the initialized flag and the events sent to eventSink.
package signals;

import android.content.Context;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import webview.feature.CompatBridge;

public class SignalGenerator {
    public final Context context;
    public final AtomicInteger retryCount = new AtomicInteger();
    public final AtomicBoolean initialized = new AtomicBoolean();
    public final List<Map<String, String>> eventSink = Collections.synchronizedList(new ArrayList<>());

    public SignalGenerator(Context context) {
        this.context = context;
    }

    public void initializeWebView() {
        CompatBridge callback = new CompatBridge(20, this);
        WebView webView;
        try {
            webView = new WebView(context);
        } catch (RuntimeException e) {
            callback.A(e);
            return;
        }
        callback.u(new SignalResult(webView));
    }
}
