// Stand-in for Capacitor's PluginHandle: one loaded plug-in, and the call of its @PluginMethods.
package com.getcapacitor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PluginInvoker {
    public final String pluginId;
    public final Plugin instance;

    public PluginInvoker(String pluginId, Plugin instance) {
        this.pluginId = pluginId;
        this.instance = instance;
    }

    public void invoke(PluginCall call, String methodName) throws PluginException, InvalidPluginException {
        for (Method method : instance.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(PluginMethod.class)) {
                try {
                    method.invoke(instance, call);
                    return;
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new PluginException("Unable to invoke method " + methodName, e);
                }
            }
        }
        throw new InvalidPluginException("No method " + methodName + " found for plugin " + pluginId);
    }
}
