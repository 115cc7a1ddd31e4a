package com.dradavan.blockchallenge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.getcapacitor.JSObject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The page and Android around the app under Robolectric: starts MainActivity, makes the page's
 * calls through the bridge's message entry, reads what reached the page, and plays the host's
 * steps (lifecycle, clock, permission dialog, retry button, notifications).
 */
public final class Page {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    private int nextCallback;

    private Page(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    public static Page start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    public static Page start(Intent intent) {
        startWorkManager(RuntimeEnvironment.getApplication());
        Page page = new Page(Robolectric.buildActivity(MainActivity.class, intent).setup());
        page.idle();
        return page;
    }

    /** The host's part on a device: WorkManager starts with the app (a fresh one for each app). */
    static void startWorkManager(Context context) {
        try {
            for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
                Field field = WorkManagerImpl.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        WorkManager.initialize(context, new Configuration.Builder().build());
    }

    public String post(String plugin, String method, String optionsJson) {
        String callbackId = "page-" + (++nextCallback);
        JSObject message = new JSObject();
        message.put("callbackId", callbackId);
        message.put("pluginId", plugin);
        message.put("methodName", method);
        try {
            message.put("options", new JSObject(optionsJson == null ? "{}" : optionsJson));
        } catch (JSONException e) {
            throw new IllegalArgumentException(optionsJson, e);
        }
        activity.getBridge().messageHandler.postMessage(message.toString());
        return callbackId;
    }

    /** A page call; returns its answer once the main looper is idle, or null while it has none. */
    public JSObject call(String plugin, String method, String optionsJson) {
        String callbackId = post(plugin, method, optionsJson);
        idle();
        return answer(callbackId);
    }

    public JSObject answer(String callbackId) {
        for (JSObject message : sent()) {
            if (callbackId.equals(message.optString("callbackId"))) return message;
        }
        return null;
    }

    public List<JSObject> events(String eventName) {
        List<JSObject> data = new ArrayList<>();
        for (JSObject message : sent()) {
            if (eventName.equals(message.optString("eventName"))) data.add(toJS(message.optJSONObject("data")));
        }
        return data;
    }

    public List<JSObject> sent() {
        synchronized (activity.getBridge().messageHandler.sent) {
            return new ArrayList<>(activity.getBridge().messageHandler.sent);
        }
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public void pause() {
        controller.pause();
        idle();
    }

    public void resume() {
        controller.resume();
        idle();
    }

    public void tapRetry() {
        activity.splash.retryButton.performClick();
        idle();
    }

    /**
     * Answers the last permission dialog. As on a device, a first denial leaves the system
     * offering a rationale, and a second one stops it.
     */
    public void answerPermissions(boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            String permission = request.requestedPermissions[i];
            if (granted) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
            } else {
                boolean rationale = activity.shouldShowRequestPermissionRationale(permission);
                shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, !rationale);
            }
            results[i] = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    /** Another app takes or gives back audio focus: the last focus request's listener hears it. */
    public void focusChange(int change) {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        shadowOf(audio).getLastAudioFocusRequest().audioFocusRequest.getOnAudioFocusChangeListener().onAudioFocusChange(change);
        idle();
    }

    public void broadcast(String action) {
        activity.sendBroadcast(new Intent(action));
        idle();
    }

    public List<Notification> notifications() {
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Taps the last posted notification: an auto-cancel one goes away, its intent reaches the app. */
    public void tapNotification() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification[] posted = manager.getActiveNotifications();
        StatusBarNotification last = posted[posted.length - 1];
        Intent intent = shadowOf(last.getNotification().contentIntent).getSavedIntent();
        if ((last.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) manager.cancel(last.getTag(), last.getId());
        controller.newIntent(intent);
        if (!MainActivity.resumed) controller.resume();
        idle();
    }

    static JSObject toJS(org.json.JSONObject object) {
        try {
            return object == null ? null : new JSObject(object.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
