// Stand-in for appcompat's activity delegate: its window, and closing the action menu, which tells
// the window's callback that the action bar panel closed.
package ui;

import android.view.Window;

import menu.MenuModel;

public class ActivityDelegate {
    public final Window window;

    public ActivityDelegate(Window window) {
        this.window = window;
    }

    public void closeActionMenu(MenuModel menu) {
        Window.Callback callback = window.getCallback();
        if (callback != null) {
            callback.onPanelClosed(108, menu);
        }
    }
}
