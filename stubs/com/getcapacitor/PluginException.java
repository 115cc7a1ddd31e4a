// Stand-in for Capacitor's PluginException: a plug-in method failed.
package com.getcapacitor;

public class PluginException extends Exception {
    public PluginException(String message, Throwable cause) {
        super(message, cause);
    }
}
