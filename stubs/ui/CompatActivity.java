// Stand-in for AppCompatActivity, which Plugin.getActivity() returns: the activity that hosts the
// bridge.
package ui;

import app.BridgeContext;

public class CompatActivity extends BridgeContext {
}
