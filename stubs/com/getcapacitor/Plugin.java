// Stand-in for Capacitor's Plugin: the base of every plug-in, its context, its events to the page,
// its lifecycle hooks and its permission requests.
package com.getcapacitor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.getcapacitor.annotation.CapacitorPlugin;
import com.getcapacitor.annotation.Permission;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;

import result.ActivityOutcome;
import ui.CompatActivity;

public class Plugin {
    public Bridge bridge;
    public PluginInvoker handle;

    public void load() {
    }

    public Context getContext() {
        return bridge.context;
    }

    public CompatActivity getActivity() {
        return (CompatActivity) bridge.context;
    }

    public void notifyListeners(String eventName, JSObject data) {
        notifyListeners(eventName, data, false);
    }

    /** The page stand-in listens to every event, so a retained event is delivered at once too. */
    public void notifyListeners(String eventName, JSObject data, boolean retainUntilConsumed) {
        bridge.messageHandler.sendEvent(handle.pluginId, eventName, data);
    }

    protected void handleOnResume() {
    }

    protected void handleOnPause() {
    }

    protected void handleOnDestroy() {
    }

    protected void handleOnNewIntent(Intent intent) {
    }

    private String[] permissionStrings(String alias) {
        for (Permission permission : getClass().getAnnotation(CapacitorPlugin.class).permissions()) {
            if (permission.alias().equals(alias)) return permission.strings();
        }
        return new String[0];
    }

    /** Granted when every permission of the alias is; otherwise the state stored at the last answer. */
    public PermissionState getPermissionState(String alias) {
        PermissionState state = PermissionState.GRANTED;
        for (String permission : permissionStrings(alias)) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED) continue;
            String stored = getContext().getSharedPreferences("PluginPermStates", Context.MODE_PRIVATE).getString(permission, null);
            state = stored == null ? PermissionState.PROMPT : PermissionState.byState(stored);
        }
        return state;
    }

    /** Saves the call, asks Android, and hands the answer to the named @PermissionCallback method. */
    public void requestPermissionForAlias(String alias, PluginCall call, String callbackName) {
        Method callback;
        try {
            callback = getClass().getDeclaredMethod(callbackName, PluginCall.class);
        } catch (NoSuchMethodException e) {
            call.reject("No permission callback " + callbackName);
            return;
        }
        bridge.savedCalls.put(call.callbackId, call);
        LinkedList<String> callIds = bridge.callIdsByPlugin.get(handle.pluginId);
        if (callIds == null) bridge.callIdsByPlugin.put(handle.pluginId, callIds = new LinkedList<>());
        callIds.add(call.callbackId);
        bridge.requestPermissions(permissionStrings(alias), new ResultCallback(0, this, callback));
    }

    /** Saves the call and starts the activity; its result goes to the named callback method. */
    public void startActivityForResult(PluginCall call, Intent intent, String callbackName) {
        Method callback;
        try {
            callback = getClass().getDeclaredMethod(callbackName, PluginCall.class, ActivityOutcome.class);
        } catch (NoSuchMethodException e) {
            call.reject("No activity callback " + callbackName);
            return;
        }
        bridge.savedCalls.put(call.callbackId, call);
        bridge.activityCallId = call.callbackId;
        bridge.startActivityForResult(intent, new ResultCallback(1, this, callback));
    }

    /** Hands an activity result to the plug-in's callback method with the call that started it. */
    public static void dispatchActivityResult(Plugin plugin, Method method, ActivityOutcome result) {
        PluginCall call = plugin.bridge.savedCalls.remove(plugin.bridge.activityCallId);
        try {
            method.setAccessible(true);
            method.invoke(plugin, call, result);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
