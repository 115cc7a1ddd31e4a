// Stand-in for Capacitor's Bridge: loads the plug-ins, runs each page call on its plug-in
// (TaskRunnable kind 0 on the main looper), keeps saved calls, routes permission and activity
// answers, and passes the activity's lifecycle to the plug-ins.
package com.getcapacitor;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.webkit.WebView;

import com.getcapacitor.annotation.CapacitorPlugin;
import com.getcapacitor.plugin.SystemBars;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import activity.ActivityOutcome;
import app.BridgeContext;
import logging.Logger;

public class Bridge {
    public final BridgeContext context;
    public final WebView webView;
    public String url = "https://localhost/";
    public final Map<String, PluginCall> savedCalls = new HashMap<>();
    public final Map<String, LinkedList<String>> callIdsByPlugin = new HashMap<>();
    public final MessageHandler messageHandler = new MessageHandler(this);
    public final Map<String, PluginInvoker> plugins = new LinkedHashMap<>();
    public String activityCallId;
    private final Handler taskHandler = new Handler(Looper.getMainLooper());
    private final SparseArray<ResultListener> launchers = new SparseArray<>();
    private int nextRequestCode = 1;

    public Bridge(BridgeContext context, List<Class<? extends Plugin>> pluginClasses) {
        this.context = context;
        this.webView = new WebView(context);
        webView.setWebChromeClient(new BridgeWebChromeClient(this));
        WebMessageRouter.install(this);
        List<Class<? extends Plugin>> all = new ArrayList<>();
        all.add(SystemBars.class);
        all.addAll(pluginClasses);
        for (Class<? extends Plugin> type : all) {
            try {
                Plugin plugin = type.getDeclaredConstructor().newInstance();
                String name = type.getAnnotation(CapacitorPlugin.class).name();
                plugin.bridge = this;
                plugin.handle = new PluginInvoker(name, plugin);
                plugins.put(name, plugin.handle);
                plugin.load();
            } catch (ReflectiveOperationException e) {
                Logger.error("Unable to load plugin " + type.getName(), e);
            }
        }
    }

    public void callPluginMethod(String pluginId, String methodName, PluginCall call) {
        PluginInvoker invoker = plugins.get(pluginId);
        if (invoker == null) {
            call.reject("\"" + pluginId + "\" plugin is not implemented on android", "UNIMPLEMENTED");
            return;
        }
        // Plug-in calls run on the main looper here. Capacitor instead posts them to its own
        // background plug-in thread, so a plug-in method in this stub may touch views directly but
        // blocks the UI while it runs.
        taskHandler.post(new TaskRunnable(this, invoker, methodName, call, 0));
    }

    /**
     * Permission and activity requests use numbered request codes through the activity's own
     * callbacks. Capacitor uses registered activity result launchers instead. Each code here is
     * answered once, and the result methods below then drop it.
     */
    void requestPermissions(String[] permissions, ResultListener listener) {
        int requestCode = nextRequestCode++;
        launchers.put(requestCode, listener);
        context.requestPermissions(permissions, requestCode);
    }

    void startActivityForResult(Intent intent, ResultListener listener) {
        int requestCode = nextRequestCode++;
        launchers.put(requestCode, listener);
        context.startActivityForResult(intent, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ResultListener listener = launchers.get(requestCode);
        if (listener == null) return;
        launchers.remove(requestCode);
        Map<String, Boolean> answers = new LinkedHashMap<>();
        for (int i = 0; i < permissions.length; i++) {
            answers.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        listener.onResult(answers);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultListener listener = launchers.get(requestCode);
        if (listener == null) return;
        launchers.remove(requestCode);
        listener.onResult(new ActivityOutcome(resultCode, data));
    }

    public void onResume() {
        for (PluginInvoker plugin : plugins.values()) plugin.instance.handleOnResume();
    }

    public void onPause() {
        for (PluginInvoker plugin : plugins.values()) plugin.instance.handleOnPause();
    }

    public void onDestroy() {
        for (PluginInvoker plugin : plugins.values()) plugin.instance.handleOnDestroy();
    }

    public void onNewIntent(Intent intent) {
        for (PluginInvoker plugin : plugins.values()) plugin.instance.handleOnNewIntent(intent);
    }
}
