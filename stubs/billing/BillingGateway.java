// Stand-in for Play Billing's BillingClient under its readable name: the product query and the
// checkout launch.
package billing;

import core.FlowParams;

import ui.CompatActivity;

import webview.feature.CompatBridge;

public abstract class BillingGateway {
    public abstract void c(CompatBridge params, s2.i listener);

    public void queryProducts(CompatBridge params, s2.i listener) {
        c(params, listener);
    }

    public abstract FlowResult launchFlow(CompatActivity activity, FlowParams params);
}
