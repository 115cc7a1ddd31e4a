// Stand-in for the library's holder of a plug-in reference, handed to TaskRunnable kind 3.
package plugins;

public class PluginHolder {
    public final Object plugin;

    public PluginHolder(Object plugin) {
        this.plugin = plugin;
    }
}
