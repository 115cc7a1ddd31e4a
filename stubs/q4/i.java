// Stand-in for a library class that R8 merged with others; kind 4 holds PlayBillingPlugin for its
// checkout manager.
package q4;

import plugins.PluginHolder;

public class i extends PluginHolder {
    public final int kind;

    public i(int kind, Object plugin) {
        super(plugin);
        this.kind = kind;
    }
}
