/*
 * Loads the bridge's URL into its web view when run; kind is stored, but both branches do the same
 * thing.
 */
package com.getcapacitor;

public final class UrlLoadRunnable implements Runnable {
    /** Selects which branch {@link #run()} takes; both load the bridge URL. */
    public final int kind;
    public final Bridge bridge;

    public UrlLoadRunnable(Bridge bridge, int kind) {
        this.kind = kind;
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                {
                    // The URL is read when the task runs, not when it is built, so it reflects the
                    // bridge's value at that time.
                    bridge.webView.loadUrl(bridge.url);
                    return;
                }
            default:
                {
                    bridge.webView.loadUrl(bridge.url);
                    return;
                }
        }
    }
}
