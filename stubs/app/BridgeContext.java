// Stand-in for the bridge's context: the activity that hosts the bridge.
package app;

import android.app.Activity;

public class BridgeContext extends Activity {
}
