// Stand-in for the activity-result callback that Capacitor's launchers call with an answer.
package com.getcapacitor;

public interface ResultListener {
    void onResult(Object value);
}
