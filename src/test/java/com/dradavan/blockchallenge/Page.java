package com.dradavan.blockchallenge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.model.WorkSpecKt;

import api.ApiServer;

import com.getcapacitor.JSObject;
import com.getcapacitor.TaskRunnable;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import webview.support.WebViewGlue;

/**
 * The page and Android around the app under Robolectric: starts MainActivity, makes the page's
 * calls through the bridge's message entry, reads what reached the page, and plays the host's
 * steps (lifecycle, clock, permission dialog, retry button, notifications).
 */
public final class Page {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    /** What reached the page outside the bridge: file chooser and dialog answers. */
    public final List<String> received = new ArrayList<>();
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
        // Host settings: the device's time zone puts now at midday, whatever the machine's hour, and
        // the app's API address points at the API stand-in on this machine.
        int hour = ZonedDateTime.now(ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - hour)));
        api((Path) null);
        // As on Android 13 and later, the app's notifications are off until POST_NOTIFICATIONS is granted.
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(
                app.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED);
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

    /** The game's API stand-in serves this JSON file (null: nothing). */
    public static void api(Path file) {
        try {
            System.setProperty("blockchallenge.api", ApiServer.serve(file));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void api(String json) {
        try {
            Path file = Files.createTempFile("api", ".json");
            Files.write(file, json.getBytes(StandardCharsets.UTF_8));
            api(file);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Android's job scheduler runs the app's scheduled work now: each enqueued piece is made due
     * and handed again to WorkManager's schedulers (TaskRunnable's rescheduling kind), then this
     * waits until each has run once.
     */
    public void runWork() {
        WorkManagerImpl work = WorkManagerImpl.getInstance(activity);
        WorkSpecDao specs = work.getWorkDatabase().workSpecDao();
        List<WorkSpec> due = onWorkThread(work, () -> {
            List<WorkSpec> enqueued = new ArrayList<>();
            for (String id : specs.getAllUnfinishedWork()) {
                WorkSpec spec = specs.getWorkSpec(id);
                if (spec.state != WorkInfo.State.ENQUEUED) continue;
                specs.setLastEnqueueTime(id, System.currentTimeMillis() - spec.initialDelay - spec.intervalDuration - WorkRequest.MAX_BACKOFF_MILLIS);
                enqueued.add(spec);
            }
            for (WorkSpec spec : enqueued) {
                new TaskRunnable(work.getSchedulers(), WorkSpecKt.generationalId(spec), work.getConfiguration(), work.getWorkDatabase(), 4).run();
            }
            return enqueued;
        });
        long until = System.currentTimeMillis() + 20000;
        for (WorkSpec spec : due) {
            while (true) {
                networkUp();
                idle();
                WorkSpec now = onWorkThread(work, () -> specs.getWorkSpec(spec.id));
                if (now == null || now.state.isFinished() || now.state != WorkInfo.State.RUNNING
                        && (now.getPeriodCount() > spec.getPeriodCount() || now.runAttemptCount > spec.runAttemptCount)) break;
                if (System.currentTimeMillis() > until) throw new IllegalStateException("Work did not run: " + spec.workerClassName);
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        idle();
    }

    /** Android tells the app's network callbacks that the device is online. */
    private void networkUp() {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        Network network = connectivity.getActiveNetwork();
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        for (int capability : new int[] {NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, NetworkCapabilities.NET_CAPABILITY_TRUSTED, NetworkCapabilities.NET_CAPABILITY_NOT_VPN}) {
            shadowOf(capabilities).addCapability(capability);
        }
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(network);
            callback.onCapabilitiesChanged(network, capabilities);
        }
    }

    /** WorkManager's database is read off the main thread, as WorkManager itself does. */
    private static <T> T onWorkThread(WorkManagerImpl work, Callable<T> task) {
        FutureTask<T> future = new FutureTask<>(task);
        work.getWorkTaskExecutor().executeOnTaskThread(future);
        try {
            return future.get(20, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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
        // The page posts its call to the bridge's "androidBridge" web message listener.
        if (!WebViewGlue.postFromPage(activity.getBridge().webView, "androidBridge", message.toString(), Uri.parse(activity.getBridge().url), true)) {
            throw new IllegalStateException("The bridge does not listen to the page");
        }
        return callbackId;
    }

    /** A page call; returns its answer once the main looper is idle, or null while it has none. */
    public JSObject call(String plugin, String method, String optionsJson) {
        String callbackId = post(plugin, method, optionsJson);
        idle();
        return answer(callbackId);
    }

    /** The data of an answer that must be a success. */
    public static JSONObject data(JSObject answer) {
        assertTrue(answer.toString(), answer.optBoolean("success"));
        return answer.optJSONObject("data");
    }

    /** The error code of an answer that must be a rejection. */
    public static String code(JSObject answer) {
        assertFalse(answer.toString(), answer.optBoolean("success"));
        return answer.optJSONObject("error").optString("code");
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
            if (permission.equals(Manifest.permission.POST_NOTIFICATIONS)) {
                shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(granted);
            }
        }
        // The framework's own delivery, which also ends the request it has in progress.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer);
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

    /** The page's capture file input: the host's chooser opens the camera. */
    public void chooseFile() {
        WebView webView = activity.getBridge().webView;
        shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, files -> received.add("file " + Arrays.toString(files)), capture());
        idle();
    }

    public static WebChromeClient.FileChooserParams capture() {
        return new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            @Override public boolean isCaptureEnabled() { return true; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };
    }

    /** The camera answers: a picture taken or none. */
    public void cameraResult(boolean taken) {
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(camera, taken ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        idle();
    }

    /** The page's window.confirm(message); the user taps the dialog's OK or Cancel. */
    public void confirm(String message, boolean ok) {
        WebView webView = activity.getBridge().webView;
        boolean[] confirmed = {false};
        JsResult result = new JsResult(answer -> confirmed[0] = answer.getResult());
        shadowOf(webView).getWebChromeClient().onJsConfirm(webView, activity.getBridge().url, message, result);
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(ok ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        received.add("confirm " + (confirmed[0] ? "ok" : shadowOf(result).wasCancelled() ? "cancel" : "open"));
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
