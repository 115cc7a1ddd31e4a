// Stand-in for androidx.webkit's WebViewCompat.WebMessageListener: a page's posted message, whether
// it came from the main frame, and the proxy to reply through.
package webcompat;

import com.google.android.gms.internal.ads.a6_2;

import webview.feature.ReplyProxy;

public interface MessageListener {
    void onMessage(a6_2 message, boolean isMainFrame, ReplyProxy replyProxy);
}
