// Stand-in for Capacitor's PluginCall: one call from the page, answered once through the
// message handler.
package com.getcapacitor;

public class PluginCall {
    public final String pluginId;
    public final String callbackId;
    public final String methodName;
    public final JSObject data;
    public boolean keepAlive;
    private final MessageHandler msgHandler;

    public PluginCall(MessageHandler msgHandler, String pluginId, String callbackId, String methodName, JSObject data) {
        this.msgHandler = msgHandler;
        this.pluginId = pluginId;
        this.callbackId = callbackId;
        this.methodName = methodName;
        this.data = data;
    }

    public String getString(String name, String defaultValue) {
        Object value = data.opt(name);
        return value instanceof String ? (String) value : defaultValue;
    }

    public Boolean getBoolean(String name, Boolean defaultValue) {
        Object value = data.opt(name);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public Integer getInt(String name, Integer defaultValue) {
        Object value = data.opt(name);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public void resolve() {
        msgHandler.sendResponseMessage(this, new JSObject(), null);
    }

    public void resolve(JSObject result) {
        msgHandler.sendResponseMessage(this, result, null);
    }

    public void reject(String message) {
        reject(message, null, null);
    }

    public void reject(String message, String code) {
        reject(message, code, null);
    }

    /**
     * The exception is ignored here, while Capacitor's reject logs it with the message before
     * answering the page.
     */
    public void reject(String message, String code, Exception exception) {
        JSObject error = new JSObject();
        error.put("message", message);
        if (code != null) error.put("code", code);
        msgHandler.sendResponseMessage(this, null, error);
    }

    public void error(String message, String code, Exception exception) {
        reject(message, code, exception);
    }
}
