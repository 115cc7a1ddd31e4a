// Stand-in for Capacitor's BridgeWebChromeClient: the page's camera file chooser (the picture's
// Uri on RESULT_OK, else null, reaches the page's callback through ResultCallback) and its confirm
// dialogs (confirmed or cancelled through CompatBridge.completeJsResult).
package com.getcapacitor;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.io.File;

import result.ActivityOutcome;
import result.ActivityResultListener;

import webview.feature.CompatBridge;

public class BridgeWebChromeClient extends WebChromeClient {
    private final Bridge bridge;

    public BridgeWebChromeClient(Bridge bridge) {
        this.bridge = bridge;
    }

    /** Only a capture chooser is taken: the camera writes the picture to a new cache file. */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (!fileChooserParams.isCaptureEnabled()) {
            return false;
        }
        Uri imageUri = Uri.fromFile(new File(bridge.context.getCacheDir(), "capture-" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        ActivityResultListener listener = new ResultCallback(2, imageUri, filePathCallback);
        bridge.startActivityForResult(intent, outcome -> listener.onActivityResult((ActivityOutcome) outcome));
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        CompatBridge answer = new CompatBridge(2, result);
        new AlertDialog.Builder(bridge.context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> answer.completeJsResult(message, true))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> answer.completeJsResult(message, false))
                .setOnCancelListener(dialog -> answer.completeJsResult(message, false))
                .show();
        return true;
    }
}
