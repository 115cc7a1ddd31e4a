// Stand-in for Capacitor's invalid-method exception: the page named no @PluginMethod.
package com.getcapacitor;

public class InvalidPluginException extends Exception {
    public InvalidPluginException(String message) {
        super(message);
    }
}
