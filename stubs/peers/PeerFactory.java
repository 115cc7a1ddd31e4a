// Stand-in for a library class that R8 merged with others, one role per kind: kind 2 makes the
// app-side peer (ReplyProxy) of a page's reply proxy (l), created once by the WebView.
package peers;

import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

import webview.feature.ReplyProxy;

public class PeerFactory implements Callable<Object> {
    public final int kind;
    public final Object l;

    public PeerFactory(int kind, Object l) {
        this.kind = kind;
        this.l = l;
    }

    @Override
    public Object call() {
        switch (kind) {
            case 2:
                return new ReplyProxy((JsReplyProxyBoundaryInterface) l);
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
