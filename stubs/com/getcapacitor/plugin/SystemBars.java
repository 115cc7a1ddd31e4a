// Stand-in for Capacitor's SystemBars plug-in: setStyle runs TaskRunnable kind 1 on the UI thread,
// which applies the style to the window's system bars through updateStyle.
package com.getcapacitor.plugin;

import android.content.res.Configuration;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.TaskRunnable;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "SystemBars")
public class SystemBars extends Plugin {
    @PluginMethod
    public void setStyle(PluginCall call) {
        getActivity().runOnUiThread(new TaskRunnable(1, this, call.getString("bar", ""), call, call.getString("style", "DEFAULT")));
    }

    /**
     * LIGHT gives dark bar content for light pages, DARK light content for dark pages, DEFAULT
     * follows the night mode. An empty bar styles both bars.
     */
    public static void updateStyle(SystemBars plugin, String style, String bar, PluginCall call) {
        Window window = plugin.getActivity().getWindow();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        boolean night = (plugin.getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        boolean lightContent = "DARK".equals(style) || (!"LIGHT".equals(style) && night);
        if (bar.isEmpty() || "StatusBar".equals(bar)) controller.setAppearanceLightStatusBars(!lightContent);
        if (bar.isEmpty() || "NavigationBar".equals(bar)) controller.setAppearanceLightNavigationBars(!lightContent);
        call.resolve();
    }
}
