/*
 * Carries two kinds of asynchronous results back into plugin code. As an activity-result listener,
 * it hands a ValueCallback either the stored Uri or null. As a result listener, its kind chooses
 * between a permission-result path and a plain activity-result dispatch. The permission path takes
 * the next pending call id for the plugin from the bridge's per-plugin queue and records each
 * permission's state in the private "PluginPermStates" preferences. It then checks the manifest
 * and reflectively invokes the plugin's method with the saved call.
 */
package com.getcapacitor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.webkit.ValueCallback;

import app.BridgeContext;
import manifest.ManifestChecks;
import permissions.PermissionHelper;
import result.ActivityOutcome;
import result.ActivityResultListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

public final class ResultCallback implements ActivityResultListener, ResultListener {
    /** Selects which handler {@link #onResult(Object)} runs. */
    public final int kind;
    /**
     * For onResult this is a Plugin and callback is its Method; for onActivityResult this is a Uri
     * and callback is a ValueCallback.
     */
    public final Object target;
    public final Object callback;

    public ResultCallback(int kind, Object target, Object callback) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
    }

    /**
     * On RESULT_OK the target Uri is passed as a one-element array; any other result passes null.
     */
    @Override
    public void onActivityResult(ActivityOutcome activityResult) {
        ((ValueCallback) this.callback).onReceiveValue(activityResult.resultCode == Activity.RESULT_OK ? new Uri[]{(Uri) this.target} : null);
    }

    @Override
    public void onResult(Object value) {
        switch (this.kind) {
            case 0:
                Map map = (Map) value;
                Plugin plugin = (Plugin) this.target;
                Method method = (Method) this.callback;
                Bridge bridge = plugin.bridge;
                String pluginId = plugin.handle.pluginId;
                // poll removes the head of the queue, so each permission result consumes the
                // oldest waiting call id; a missing or empty queue yields null.
                LinkedList callIds = (LinkedList) bridge.callIdsByPlugin.get(pluginId);
                String callId = callIds != null ? (String) callIds.poll() : null;
                PluginCall pluginCall = callId == null ? null : (PluginCall) bridge.savedCalls.get(callId);
                BridgeContext context = bridge.context;
                SharedPreferences sharedPreferences = context.getSharedPreferences("PluginPermStates", Context.MODE_PRIVATE);
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    String permission = (String) entry.getKey();
                    // A granted permission clears any stored state for it, and the edit is made
                    // only when a value is actually stored.
                    if (((Boolean) entry.getValue()).booleanValue()) {
                        if (sharedPreferences.getString(permission, null) != null) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.remove(permission);
                            editor.apply();
                        }
                    } else {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // A denied permission is stored as "prompt-with-rationale" when a
                        // rationale should be shown, otherwise as "denied".
                        if (PermissionHelper.needsRationale(context, permission)) {
                            editor.putString(permission, "prompt-with-rationale");
                        } else {
                            editor.putString(permission, "denied");
                        }
                        editor.apply();
                    }
                }
                String[] requested = (String[]) map.keySet().toArray(new String[0]);
                for (String permission : requested) {
                    // The first requested permission missing from the manifest ends the method:
                    // the message lists every undefined one, not just this one, and the plugin
                    // method is never invoked.
                    if (!ManifestChecks.isDefined(context, permission)) {
                        StringBuilder message = new StringBuilder("Missing the following permissions in AndroidManifest.xml:\n");
                        for (String missing : ManifestChecks.findUndefined(context, requested)) {
                            message.append(missing + "\n");
                        }
                        pluginCall.error(message.toString(), null, null);
                        return;
                    }
                }
                try {
                    // setAccessible allows a non-public method to be called; failures are only
                    // printed, so no answer is sent on the call from here.
                    method.setAccessible(true);
                    method.invoke(plugin, pluginCall);
                    return;
                } catch (IllegalAccessException | InvocationTargetException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                // Any kind other than 0 treats value as an activity outcome and forwards it with
                // the same plugin and method.
                Plugin.dispatchActivityResult((Plugin) this.target, (Method) this.callback, (ActivityOutcome) value);
                return;
        }
    }
}
