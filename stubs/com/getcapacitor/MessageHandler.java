// Stand-in for Capacitor's MessageHandler, the page's entry to the bridge: postMessage takes a
// page call, and every answer and event for the page is kept in order in sent.
package com.getcapacitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageHandler {
    public final List<JSObject> sent = Collections.synchronizedList(new ArrayList<>());
    private final Bridge bridge;

    public MessageHandler(Bridge bridge) {
        this.bridge = bridge;
    }

    /** A page call: {callbackId, pluginId, methodName, options}. */
    public void postMessage(String jsonStr) {
        try {
            JSObject message = new JSObject(jsonStr);
            JSObject options = message.optJSONObject("options") == null
                    ? new JSObject() : new JSObject(message.getJSONObject("options").toString());
            String pluginId = message.getString("pluginId");
            String methodName = message.getString("methodName");
            PluginCall call = new PluginCall(this, pluginId, message.getString("callbackId"), methodName, options);
            bridge.callPluginMethod(pluginId, methodName, call);
        } catch (org.json.JSONException e) {
            // A message that is not JSON or lacks pluginId, methodName or callbackId throws here,
            // while Capacitor's handler logs the error and goes on.
            throw new IllegalArgumentException("Not a page call: " + jsonStr, e);
        }
    }

    public void sendResponseMessage(PluginCall call, JSObject successResult, JSObject errorResult) {
        JSObject message = new JSObject();
        message.put("callbackId", call.callbackId);
        message.put("pluginId", call.pluginId);
        message.put("methodName", call.methodName);
        message.put("success", errorResult == null);
        message.put(errorResult == null ? "data" : "error", errorResult == null ? successResult : errorResult);
        sent.add(message);
    }

    public void sendEvent(String pluginId, String eventName, JSObject data) {
        JSObject message = new JSObject();
        message.put("type", "event");
        message.put("pluginId", pluginId);
        message.put("eventName", eventName);
        message.put("data", data);
        sent.add(message);
    }
}
