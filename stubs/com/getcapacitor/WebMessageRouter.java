// Stand-in for Capacitor's web message entry: when the WebView has the web message listener
// feature, the page's "androidBridge" messages from the app's origin (a page call as a string or
// as UTF-8 in an array buffer) reach the bridge's MessageHandler through CompatBridge's listener
// role. Frames other than the main one are not heard.
package com.getcapacitor;

import android.net.Uri;

import com.google.android.gms.internal.ads.a6_2;

import java.nio.charset.StandardCharsets;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import webcompat.MessageListener;

import webview.feature.CompatBridge;
import webview.feature.FactoryHolder;
import webview.feature.ReplyProxy;
import webview.support.SupportedFeatures;

public class WebMessageRouter implements MessageListener {
    private final Bridge bridge;

    public WebMessageRouter(Bridge bridge) {
        this.bridge = bridge;
    }

    public static void install(Bridge bridge) {
        if (!SupportedFeatures.contains("WEB_MESSAGE_LISTENER")) {
            return;
        }
        Uri url = Uri.parse(bridge.url);
        FactoryHolder.factory.createWebView(bridge.webView).addWebMessageListener("androidBridge",
                new String[]{url.getScheme() + "://" + url.getAuthority()},
                BoundaryInterfaceReflectionUtil.createInvocationHandlerFor(new CompatBridge(3, new WebMessageRouter(bridge))));
    }

    @Override
    public void onMessage(a6_2 message, boolean isMainFrame, ReplyProxy replyProxy) {
        if (isMainFrame) {
            bridge.messageHandler.postMessage(message.getType() == 1 ? new String(message.buffer, StandardCharsets.UTF_8) : message.data);
        }
    }
}
