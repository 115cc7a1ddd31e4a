/*
 * Connects the web layer to Android notifications. It keeps the player's notification choices in
 * private preferences and ties delivery to a SHA-256 hash of the stored account token. It
 * schedules two WorkManager jobs: a check every 15 minutes that needs a network connection, and a
 * daily reminder. Workers use the static helpers validBinding, permitted and show before posting,
 * and a token mismatch makes clearState wipe the state and cancel all delivery. Preference access
 * runs under BlockStoragePlugin.LOCK, and initializePreference has to run before the decision
 * flags are read. A tapped notification carries destination and owner extras, which consume checks
 * against the current binding.
 */
package com.dradavan.blockchallenge;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import channels.NotificationChannels;

import com.getcapacitor.JSObject;
import com.getcapacitor.PermissionState;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.getcapacitor.annotation.Permission;
import com.getcapacitor.annotation.PermissionCallback;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Declares one permission alias, "notifications", which getPermissionState and
 * requestPermissionForAlias use; it maps to POST_NOTIFICATIONS, a runtime permission from Android
 * 13 on.
 */
@CapacitorPlugin(
    name = "BlockNotifications",
    permissions = @Permission(alias = "notifications", strings = {Manifest.permission.POST_NOTIFICATIONS})
)
public class BlockNotificationsPlugin extends Plugin {
    // The one preference file holding all notification state, for the plugin and for its workers.
    static final String PREFS = "block_bird_notifications_v1";
    public static final String CHANNEL = "block_bird_updates_v1";
    public static final String DAILY_CHANNEL = "block_bird_reminders_v1";
    static final String CHECK_WORK = "block-challenge-notification-checks-v1";
    static final String DAILY_WORK = "block-challenge-daily-reminder-v1";
    static final String API = "https://api.blockgame.example/block-challenge/api";
    // Intent extra keys that show writes and consume reads and then removes.
    static final String DESTINATION = "block_bird_notification_destination";
    static final String OWNER = "block_bird_notification_owner";
    static final String TARGET = "block_bird_notification_target";
    // True while a system permission prompt is open, so canAskPermission refuses a second
    // overlapping request; afterPermission or a failed request resets it.
    private boolean permissionInFlight;

    public static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void initializePreference(Context context) {
        synchronized (BlockStoragePlugin.LOCK) {
            SharedPreferences values = prefs(context);
            // Runs only once, because the presence of desiredEnabled marks the migration as done.
            if (values.contains("desiredEnabled")) return;
            // Any existing key means settings were written under the older scheme. Such installs
            // keep their old enabled flag as the wish and count as an explicit decision, while
            // fresh installs want notifications and have no decision yet.
            boolean legacyInstall = !values.getAll().isEmpty();
            boolean desired = !legacyInstall || values.getBoolean("enabled", false);
            // An earlier prompt recorded as askedPermission also counts as the automatic attempt,
            // so the initial request is not repeated.
            boolean saved = values.edit()
                .putBoolean("desiredEnabled", desired)
                .putBoolean("explicitDecision", legacyInstall)
                .putBoolean("automaticPermissionAttempted", values.getBoolean("askedPermission", false))
                .commit();
            // commit is synchronous, so false means nothing was persisted; throwing stops callers
            // from going on with unsaved state.
            if (!saved) throw new IllegalStateException();
        }
    }

    // Returns the SHA-256 digest of the UTF-8 bytes as 64 lowercase hex characters, and this hash
    // is what these preferences store under tokenHash.
    public static String hash(String value) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] bytes = digest.digest(value.getBytes(StandardCharsets.UTF_8));
        StringBuilder out = new StringBuilder();
        // For a byte, %02x prints the unsigned value, so -1 becomes "ff" and 10 becomes "0a".
        for (byte item : bytes) out.append(String.format("%02x", item));
        return out.toString();
    }

    public static boolean validBinding(Context context) {
        synchronized (BlockStoragePlugin.LOCK) {
            initializePreference(context);
            SharedPreferences values = prefs(context);
            String saved = values.getString("tokenHash", "");
            // All three flags must be true. Missing keys use these defaults, so a device configure
            // never touched fails on enabled. A failed flag returns false without clearing
            // anything.
            boolean valid = values.getBoolean("serverDeviceEnabled", true)
                && values.getBoolean("desiredEnabled", true)
                && values.getBoolean("enabled", false);
            if (!valid) return false;
            try {
                String token = BlockStoragePlugin.readStored(context, "token");
                // True only when the token now in storage hashes to the saved tokenHash.
                if (token != null && hash(token).equals(saved)) return true;
            } catch (Exception ignored) {
            }
            // A missing token, another account's token or a hashing error ends up here, which
            // wipes the binding and cancels all delivery.
            clearState(context);
            return false;
        }
    }

    public static void clearState(Context context) {
        synchronized (BlockStoragePlugin.LOCK) {
            initializePreference(context);
            SharedPreferences values = prefs(context);
            // These five values survive the clear: permission history, the user's wish, the
            // decision flags and the server's device flag. Binding data, the reminder settings and
            // lastDaily are dropped, so reminderHour reads as 18 again afterwards.
            boolean asked = values.getBoolean("askedPermission", false);
            boolean desired = values.getBoolean("desiredEnabled", true);
            boolean decided = values.getBoolean("explicitDecision", false);
            boolean attempted = values.getBoolean("automaticPermissionAttempted", false);
            boolean serverDeviceEnabled = values.getBoolean("serverDeviceEnabled", true);
            boolean cleared = values.edit().clear()
                .putBoolean("askedPermission", asked)
                .putBoolean("desiredEnabled", desired)
                .putBoolean("explicitDecision", decided)
                .putBoolean("automaticPermissionAttempted", attempted)
                .putBoolean("serverDeviceEnabled", serverDeviceEnabled)
                .commit();
            if (!cleared) throw new IllegalStateException();
            // Removes both periodic jobs and both posted notifications; configure enqueues the
            // jobs again when it binds an account.
            cancelDelivery(context);
        }
    }

    // Allow-list of seven screen names that a notification may open. Null or any other value
    // returns false, and consume then drops the open.
    public static boolean destination(String value) {
        return "sky-mail".equals(value) || "comebacks".equals(value) || "global".equals(value)
            || "challenges".equals(value) || "rankings".equals(value) || "road".equals(value)
            || "home".equals(value);
    }

    // Checks the app-wide switch first. Before Android 8 there are no channels, so that switch
    // alone decides. A channel that is not yet created counts as allowed, and only a channel set
    // to no importance blocks.
    public static boolean permitted(Context context, String channelId) {
        NotificationManagerCompat compat = NotificationManagerCompat.from(context);
        if (!compat.areNotificationsEnabled()) return false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true;
        NotificationChannel channel = context.getSystemService(NotificationManager.class)
            .getNotificationChannel(channelId);
        return channel == null || channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }

    public static void show(Context context, boolean reminder, String title, String body, String destination) {
        // Posts without a target id.
        show(context, reminder, title, body, destination, "");
    }

    public static void show(
        Context context,
        boolean reminder,
        String title,
        String body,
        String destination,
        String targetId
    ) {
        String channelId = reminder ? DAILY_CHANNEL : CHANNEL;
        // Posts nothing while the activity is in the foreground, when the binding is invalid (and
        // checking it may clear it), or when the chosen channel is blocked.
        if (MainActivity.resumed || !validBinding(context) || !permitted(context, channelId)) return;
        // There is one fixed id per kind, and cancelDelivery uses the same tag. A new update
        // therefore replaces the previous update, and a new reminder replaces the previous
        // reminder, instead of stacking.
        int notificationId = reminder ? 48102 : 48101;
        // The request code is the notification id and FLAG_UPDATE_CURRENT replaces the extras, so
        // each kind's pending intent carries the latest extras. The owner extra is the token hash
        // at posting time. SINGLE_TOP with CLEAR_TOP reuses a running MainActivity, so a tap
        // reaches handleOnNewIntent instead of the launch intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(
            context,
            notificationId,
            new Intent(context, MainActivity.class)
                .putExtra(DESTINATION, destination)
                .putExtra(TARGET, targetId)
                .putExtra(OWNER, prefs(context).getString("tokenHash", ""))
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP),
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        // Because of OnlyAlertOnce, replacing a notification of the same id that is still shown
        // updates it silently.
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_stat_block)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setOnlyAlertOnce(true)
            .setCategory(reminder ? NotificationCompat.CATEGORY_REMINDER : NotificationCompat.CATEGORY_SOCIAL);
        // notify throws SecurityException when the runtime permission is missing, and the post is
        // then simply dropped.
        try {
            NotificationManagerCompat compat = NotificationManagerCompat.from(context);
            Notification built = notification.build();
            compat.notify("block-challenge", notificationId, built);
        } catch (SecurityException ignored) {
        }
    }

    public static void scheduleDaily(Context context, boolean replace) {
        // If any condition fails, the reminder job is cancelled. Turning the reminder off, losing
        // the binding or blocking the reminder channel all stop it.
        if (!validBinding(context) || !prefs(context).getBoolean("dailyReminder", false)
            || !permitted(context, DAILY_CHANNEL)) {
            WorkManager.getInstance(context).cancelUniqueWork(DAILY_WORK);
            return;
        }
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, prefs(context).getInt("reminderHour", 18));
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // Aims at the next local occurrence of the saved hour. At 19:30 with hour 18, today's
        // 18:00 has passed, so it moves to tomorrow and the delay is 22h30m; at 17:00 the delay is
        // 1h. An exact match with the current time also moves a day.
        if (next.getTimeInMillis() <= System.currentTimeMillis()) next.add(Calendar.DAY_OF_YEAR, 1);
        PeriodicWorkRequest work = new PeriodicWorkRequest.Builder(
            BlockReminderWorker.class,
            24,
            TimeUnit.HOURS
        ).setInitialDelay(next.getTimeInMillis() - System.currentTimeMillis(), TimeUnit.MILLISECONDS).build();
        // replace cancels and re-enqueues so that a new hour or account takes effect. Otherwise
        // KEEP leaves an existing job and its timing as they are, and this request is used only
        // when no job exists.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            DAILY_WORK,
            replace ? ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE : ExistingPeriodicWorkPolicy.KEEP,
            work
        );
    }

    public static void cancelDelivery(Context context) {
        WorkManager work = WorkManager.getInstance(context);
        // Removes both unique jobs and both notifications, using the tag and ids from show.
        work.cancelUniqueWork(CHECK_WORK);
        work.cancelUniqueWork(DAILY_WORK);
        NotificationManagerCompat compat = NotificationManagerCompat.from(context);
        compat.cancel("block-challenge", 48101);
        compat.cancel("block-challenge", 48102);
    }

    @PluginMethod
    public void requestPermission(PluginCall call) {
        synchronized (BlockStoragePlugin.LOCK) {
            try {
                initializePreference(getContext());
                boolean initialRequest = call.getBoolean("initial", false);
                boolean explicitRequest = call.getBoolean("explicit", false);
                // A prompt needs either an explicit request, or an initial request while the
                // device is still eligible. canAskPermission must allow it as well, or the call
                // simply resolves with the current status.
                boolean shouldRequest = explicitRequest
                    || (initialRequest && initialPermissionEligible());
                if (!shouldRequest || !canAskPermission()) {
                    call.resolve(statusData());
                    return;
                }
                // These flags are committed before the prompt, so no later initial request
                // qualifies even if no result ever comes back.
                SharedPreferences.Editor editor = prefs(getContext()).edit()
                    .putBoolean("askedPermission", true)
                    .putBoolean("automaticPermissionAttempted", true);
                // Only an explicit request also records that the user wants notifications.
                if (explicitRequest) editor.putBoolean("desiredEnabled", true)
                    .putBoolean("explicitDecision", true);
                if (!editor.commit()) throw new IllegalStateException();
                channels();
                permissionInFlight = true;
                // Capacitor calls afterPermission with the same call once the system dialog
                // closes.
                requestPermissionForAlias("notifications", call, "afterPermission");
            } catch (Exception ex) {
                // Reset so that a failed request does not block prompts later.
                permissionInFlight = false;
                call.reject("Notification permission could not be requested. Try again in Settings.");
            }
        }
    }

    @PermissionCallback
    private void afterPermission(PluginCall call) {
        synchronized (BlockStoragePlugin.LOCK) {
            // Ends the in-flight state and reports the status that follows from the user's answer.
            permissionInFlight = false;
            try {
                call.resolve(statusData());
            } catch (Exception ex) {
                call.reject("Notification settings could not be read. Try again.");
            }
        }
    }

    private boolean canAskPermission() {
        if (!prefs(getContext()).getBoolean("serverDeviceEnabled", true)) return false;
        // Prompts happen only on Android 13 and later, where the permission is requested at
        // runtime, and only when no prompt is already open.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || permissionInFlight) return false;
        PermissionState state = getPermissionState("notifications");
        if (state == PermissionState.GRANTED || state == PermissionState.DENIED) return false;
        // GRANTED and DENIED end here. Otherwise a prompt is allowed if the state is PROMPT and
        // nothing was asked before, or if the system would show a rationale.
        return (state == PermissionState.PROMPT
            && !prefs(getContext()).getBoolean("askedPermission", false))
            || ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.POST_NOTIFICATIONS);
    }

    private boolean initialPermissionEligible() {
        SharedPreferences values = prefs(getContext());
        // True only for a user who still wants notifications, has made no explicit choice, has
        // never been prompted, and is still in the first PROMPT state.
        return values.getBoolean("desiredEnabled", true)
            && !values.getBoolean("explicitDecision", false)
            && !values.getBoolean("automaticPermissionAttempted", false)
            && !values.getBoolean("askedPermission", false)
            && getPermissionState("notifications") == PermissionState.PROMPT
            && canAskPermission();
    }

    @PluginMethod
    public void configure(PluginCall call) {
        synchronized (BlockStoragePlugin.LOCK) {
            try {
                initializePreference(getContext());
                SharedPreferences values = prefs(getContext());
                String playerId = call.getString("playerId", "");
                int reminderHour = call.getInt("reminderHour", 18);
                // playerId must be 36 characters of lowercase hex and hyphens, and the hour must
                // be from 0 to 23; otherwise the call rejects before anything is written.
                if (!playerId.matches("[a-f0-9-]{36}") || reminderHour < 0 || reminderHour > 23) {
                    call.reject("Reconnect your account before enabling notifications.");
                    return;
                }
                String token = BlockStoragePlugin.readStored(getContext(), "token");
                if (token == null) {
                    call.reject("Connect your account before enabling notifications.");
                    return;
                }
                // The web layer passes the token it thinks is current. A mismatch with storage
                // means the account switched, which is reported with code ACCOUNT_CHANGED.
                if (!token.equals(call.getString("token", ""))) {
                    call.reject("Your pilot changed. Reopen notification settings.", "ACCOUNT_CHANGED");
                    return;
                }
                // The server's device flag is saved even when false, and clearState keeps it, so
                // validBinding and canAskPermission keep refusing until configure allows the
                // device again.
                boolean serverDeviceEnabled = call.getBoolean("deviceAllowed", true);
                if (!values.edit().putBoolean("serverDeviceEnabled", serverDeviceEnabled).commit()) {
                    throw new IllegalStateException();
                }
                if (!serverDeviceEnabled) {
                    clearState(getContext());
                    call.resolve(statusData());
                    return;
                }
                boolean explicitDecision = call.getBoolean("explicitDecision", false);
                // With no explicit decision the stored wish stands. With one, the call's enabled
                // value replaces the wish and the decision is recorded.
                boolean desired = explicitDecision
                    ? call.getBoolean("enabled", false)
                    : values.getBoolean("desiredEnabled", true);
                if (explicitDecision && !values.edit()
                    .putBoolean("desiredEnabled", desired)
                    .putBoolean("explicitDecision", true)
                    .commit()) {
                    throw new IllegalStateException();
                }
                // Turning notifications off unbinds the account and stops all delivery.
                if (!desired) {
                    clearState(getContext());
                    call.resolve(statusData());
                    return;
                }
                channels();
                String hashed = hash(token);
                // A different player or token hash wipes the old binding before the new one is
                // written; clearState keeps the decision flags saved above.
                boolean identityChanged = !playerId.equals(values.getString("playerId", ""))
                    || !hashed.equals(values.getString("tokenHash", ""));
                boolean scheduleChanged = reminderHour != values.getInt("reminderHour", 18);
                if (identityChanged) clearState(getContext());
                // enabled mirrors the app-wide switch at this moment. When notifications are off
                // the binding is still saved, but validBinding fails and delivery is cancelled
                // below.
                boolean allowed = NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
                boolean saved = values.edit()
                    .putBoolean("enabled", allowed)
                    .putString("playerId", playerId)
                    .putString("tokenHash", hashed)
                    .putBoolean("dailyReminder", call.getBoolean("dailyReminder", false))
                    .putInt("reminderHour", reminderHour)
                    .commit();
                if (!saved) throw new IllegalStateException();
                if (!allowed) {
                    cancelDelivery(getContext());
                    call.resolve(statusData());
                    return;
                }
                // The check job needs a network connection and runs every 15 minutes, the shortest
                // period WorkManager allows. KEEP leaves a running schedule in place when
                // configure is called again.
                Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();
                PeriodicWorkRequest work = new PeriodicWorkRequest.Builder(
                    BlockNotificationWorker.class,
                    15,
                    TimeUnit.MINUTES
                ).setConstraints(constraints).build();
                WorkManager.getInstance(getContext()).enqueueUniquePeriodicWork(CHECK_WORK, ExistingPeriodicWorkPolicy.KEEP, work);
                // The reminder is rebuilt from scratch only when the account or the hour changed.
                scheduleDaily(getContext(), identityChanged || scheduleChanged);
                call.resolve(statusData());
            } catch (Exception ex) {
                // A failed commit or hashing error ends here as one generic rejection, and writes
                // committed earlier in this call stay.
                call.reject("Notification settings could not be saved. Try again.");
            }
        }
    }

    @PluginMethod
    public void status(PluginCall call) {
        try {
            call.resolve(statusData());
        } catch (Exception ex) {
            call.reject("Notification settings could not be read. Try again.");
        }
    }

    private JSObject statusData() {
        synchronized (BlockStoragePlugin.LOCK) {
            // Computed first because validBinding may clear a stale binding, which changes the
            // values read below.
            boolean bound = validBinding(getContext());
            SharedPreferences values = prefs(getContext());
            NotificationManagerCompat compat = NotificationManagerCompat.from(getContext());
            boolean granted = compat.areNotificationsEnabled();
            PermissionState state = getPermissionState("notifications");
            // "granted" means app notifications are on. Otherwise it reports "denied" before
            // Android 13, after any earlier prompt, or in the DENIED or rationale states; "prompt"
            // is left only for an untouched first state.
            String permission = granted ? "granted"
                : (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || values.getBoolean("askedPermission", false)
                || state == PermissionState.DENIED
                || state == PermissionState.PROMPT_WITH_RATIONALE ? "denied" : "prompt");
            JSObject data = new JSObject();
            data.put("permission", permission);
            data.put("desiredEnabled", values.getBoolean("desiredEnabled", true));
            data.put("explicitDecision", values.getBoolean("explicitDecision", false));
            data.put("automaticPermissionAttempted", values.getBoolean("automaticPermissionAttempted", false));
            // Prompt options are offered only while notifications are off.
            data.put("canAskPermission", !granted && canAskPermission());
            data.put("initialPermissionEligible", !granted && initialPermissionEligible());
            // enabled needs a valid binding and an updates channel that is not blocked; the
            // reminder flag also needs its own channel.
            data.put("enabled", bound && permitted(getContext(), CHANNEL));
            data.put("dailyReminder", bound && values.getBoolean("dailyReminder", false)
                && permitted(getContext(), DAILY_CHANNEL));
            data.put("reminderHour", values.getInt("reminderHour", 18));
            return data;
        }
    }

    @PluginMethod
    public void openSettings(PluginCall call) {
        // The settings screen is started on the UI thread, and the call resolves once it is
        // launched.
        getActivity().runOnUiThread(() -> openSettingsIntent(call));
    }

    private void openSettingsIntent(PluginCall call) {
        try {
            // Android 8 and later open the app's notification page directly; older versions fall
            // back to the general app details page.
            Intent intent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, getContext().getPackageName())
                : new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", getContext().getPackageName(), null));
            getActivity().startActivity(intent);
            call.resolve();
        } catch (Exception ex) {
            call.reject("Open your phone Settings, then Block Challenge notifications.");
        }
    }

    @PluginMethod
    public void clear(PluginCall call) {
        try {
            // Unbinds the account and stops delivery while keeping the user's permission history
            // and decision.
            clearState(getContext());
            call.resolve();
        } catch (Exception ex) {
            call.reject("Notifications could not be cleared. Try again.");
        }
    }

    @PluginMethod
    public void getPendingOpen(PluginCall call) {
        synchronized (BlockStoragePlugin.LOCK) {
            // Reads the launch intent, which covers a cold start from a notification, and resolves
            // an empty object when there is nothing valid to open.
            JSObject data = consume(getActivity().getIntent());
            call.resolve(data == null ? new JSObject() : data);
        }
    }

    @Override public void handleOnNewIntent(Intent intent) {
        synchronized (BlockStoragePlugin.LOCK) {
            JSObject data = consume(intent);
            // Covers taps while the activity already exists; the final true keeps the event until
            // a listener registers.
            if (data != null) notifyListeners("notificationOpened", data, true);
        }
    }

    private JSObject consume(Intent intent) {
        synchronized (BlockStoragePlugin.LOCK) {
            if (intent == null) return null;
            String destination = intent.getStringExtra(DESTINATION);
            String owner = intent.getStringExtra(OWNER);
            String targetId = intent.getStringExtra(TARGET);
            // The extras are removed before validation, so the same intent yields an open only
            // once and a rejected open is not offered again.
            intent.removeExtra(DESTINATION);
            intent.removeExtra(OWNER);
            intent.removeExtra(TARGET);
            // Only opens issued for the currently bound account are delivered.
            if (!validBinding(getContext())
                || !prefs(getContext()).getString("tokenHash", "").equals(owner)
                || !destination(destination)) return null;
            JSObject data = new JSObject();
            data.put("destination", destination);
            data.put("playerId", prefs(getContext()).getString("playerId", ""));
            // targetId is optional, so a missing or malformed value is dropped while the open
            // itself still goes through.
            if (targetId != null && targetId.matches("[A-Za-z0-9:_-]{1,200}")) {
                data.put("targetId", targetId);
            }
            return data;
        }
    }

    private void channels() {
        // Channels exist only from Android 8 on; both channels are created and configured there,
        // and nothing is needed on earlier versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        NotificationManager manager = getContext().getSystemService(NotificationManager.class);
        NotificationChannel updates = NotificationChannels.createUpdates();
        NotificationChannels.configureUpdates(updates);
        manager.createNotificationChannel(updates);
        NotificationChannel reminders = NotificationChannels.createReminders();
        NotificationChannels.configureReminders(reminders);
        manager.createNotificationChannel(reminders);
    }
}
