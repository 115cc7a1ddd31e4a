/*
 * Exercises the BlockNotifications plugin through Page, which posts page calls to the bridge and
 * reads back answers, events, posted notifications and WorkManager state. Most tests first store a
 * token with BlockStorage, because configure refuses to bind notifications without one. They then
 * drive configure, status, clear, requestPermission, getPendingOpen and the notification-tap path.
 * Where notifications must be enabled, POST_NOTIFICATIONS is granted on the application before
 * Page.start, because start reads that grant to switch the shadow NotificationManager on or off.
 */
package com.dradavan.blockchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.getcapacitor.JSObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlockNotificationsPluginTest {
    /**
     * Player id sent in every settings payload. The tap tests expect it back as the playerId of
     * opened notifications, and one refusal upper-cases it.
     */
    static final String PLAYER = "0123abcd-0000-4000-8000-00000000beef";

    /**
     * Builds configure options with reminderHour 9 and dailyReminder false. The extra part is
     * spliced in before the closing brace, so it must start with a comma. The tests rely on a
     * repeated key taking its later value, for example reminderHour 24 replacing 9.
     */
    static String settings(String token, String extra) {
        return "{\"playerId\":\"" + PLAYER + "\",\"token\":\"" + token + "\",\"reminderHour\":9,\"dailyReminder\":false" + extra + "}";
    }

    /** Saves the account token and configures notifications for it; returns the answer's data. */
    static JSObject bind(Page page, String token, String extra) {
        // The token must be stored before configure. With none stored, configure is refused. With
        // a stored token that differs from the one in the settings, it answers ACCOUNT_CHANGED.
        page.call("BlockStorage", "set", "{\"key\":\"token\",\"value\":\"" + token + "\"}");
        // Returns only the answer's data; toJS turns a missing data object into null.
        return Page.toJS(page.call("BlockNotifications", "configure", settings(token, extra)).optJSONObject("data"));
    }

    static List<WorkInfo> work(Context context, String name) throws Exception {
        // Blocks on WorkManager's future for the unique-work query. Callers read element 0, so the
        // named work must have been enqueued at least once.
        return WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get();
    }

    /**
     * Formats a rejection as "message/code". An error without a code leaves the part after the
     * slash empty, as the first refusals in the next test expect.
     */
    private static String error(JSObject answer) {
        return answer.optJSONObject("error").optString("message") + "/" + answer.optJSONObject("error").optString("code");
    }

    /**
     * Configuring with dailyReminder enqueues both unique works. Status then echoes configure's
     * data, clear cancels the check work, and openSettings starts the system screen for the app's
     * notifications.
     */
    @Test
    public void settingsBindTheAccountScheduleTheWorkAndClear() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Page page = Page.start();
        JSObject configured = bind(page, "tok-1", ",\"dailyReminder\":true");
        assertTrue(configured.optBoolean("enabled"));
        assertTrue(configured.optBoolean("dailyReminder"));
        assertEquals(9, configured.optInt("reminderHour"));
        // Compares JSON text, so status must give the same keys in the same order as configure's
        // answer.
        assertEquals(configured.toString(), page.call("BlockNotifications", "status", "{}").optJSONObject("data").toString());
        assertEquals(WorkInfo.State.ENQUEUED, work(page.activity, BlockNotificationsPlugin.CHECK_WORK).get(0).getState());
        assertEquals(WorkInfo.State.ENQUEUED, work(page.activity, BlockNotificationsPlugin.DAILY_WORK).get(0).getState());

        assertTrue(page.call("BlockNotifications", "clear", "{}").optBoolean("success"));
        assertFalse(page.call("BlockNotifications", "status", "{}").optJSONObject("data").optBoolean("enabled"));
        assertEquals(WorkInfo.State.CANCELLED, work(page.activity, BlockNotificationsPlugin.CHECK_WORK).get(0).getState());

        assertTrue(page.call("BlockNotifications", "openSettings", "{}").optBoolean("success"));
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(page.activity).getNextStartedActivity().getAction());
    }

    /**
     * The steps run in order. The first refusal comes before any token is stored. With tok-1
     * stored, an hour of 24 and an upper-cased player id both get the reconnect message without a
     * code, and a different token gets ACCOUNT_CHANGED.
     */
    @Test
    public void configureRefusesBadInputAndAnotherAccountAndClearsWhenSwitchedOff() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Page page = Page.start();
        assertEquals("Connect your account before enabling notifications./", error(page.call("BlockNotifications", "configure", settings("tok-1", ""))));
        page.call("BlockStorage", "set", "{\"key\":\"token\",\"value\":\"tok-1\"}");
        assertEquals("Reconnect your account before enabling notifications./",
                error(page.call("BlockNotifications", "configure", settings("tok-1", ",\"reminderHour\":24"))));
        assertEquals("Reconnect your account before enabling notifications./",
                error(page.call("BlockNotifications", "configure", settings("tok-1", "").replace(PLAYER, PLAYER.toUpperCase()))));
        assertEquals("Your pilot changed. Reopen notification settings./ACCOUNT_CHANGED",
                error(page.call("BlockNotifications", "configure", settings("tok-2", ""))));

        assertTrue(bind(page, "tok-1", "").optBoolean("enabled"));
        // With explicitDecision, enabled false switches notifications off, and the answer reports
        // both enabled and desiredEnabled as false.
        JSObject off = Page.toJS(page.call("BlockNotifications", "configure", settings("tok-1", ",\"explicitDecision\":true,\"enabled\":false")).optJSONObject("data"));
        assertFalse(off.optBoolean("enabled"));
        assertFalse(off.optBoolean("desiredEnabled"));
        // A later configure without the enabled key stays off, so the explicit decision persists.
        assertFalse(bind(page, "tok-1", "").optBoolean("enabled"));
        // deviceAllowed false keeps notifications off even with enabled true, and the answer no
        // longer offers to ask for permission.
        JSObject deviceOff = Page.toJS(page.call("BlockNotifications", "configure", settings("tok-1", ",\"deviceAllowed\":false,\"explicitDecision\":true,\"enabled\":true")).optJSONObject("data"));
        assertFalse(deviceOff.optBoolean("enabled"));
        assertFalse(deviceOff.optBoolean("canAskPermission"));
    }

    /**
     * Without a pre-granted permission, status reports prompt. requestPermission is posted rather
     * than called, because its answer waits for the permission dialog.
     */
    @Test
    public void permissionAnswersAreStoredAndReachTheCallback() {
        Page page = Page.start();
        JSObject fresh = Page.toJS(page.call("BlockNotifications", "status", "{}").optJSONObject("data"));
        assertEquals("prompt", fresh.optString("permission"));
        assertTrue(fresh.optBoolean("canAskPermission") && fresh.optBoolean("initialPermissionEligible"));
        String call = page.post("BlockNotifications", "requestPermission", "{\"initial\":true}");
        page.idle();
        // No answer yet after idle: the callback is held until answerPermissions delivers the
        // result.
        assertNull(page.answer(call));
        page.answerPermissions(false);
        JSObject denied = Page.toJS(page.answer(call).optJSONObject("data"));
        assertEquals("denied", denied.optString("permission"));
        // After one denial, PluginPermStates stores prompt-with-rationale for the permission, and
        // canAskPermission stays true.
        assertEquals("prompt-with-rationale", page.activity.getSharedPreferences("PluginPermStates", 0).getString(Manifest.permission.POST_NOTIFICATIONS, null));
        assertTrue(denied.optBoolean("canAskPermission"));
        // After that denial, an initial request no longer reports itself as eligible.
        assertFalse(Page.toJS(page.call("BlockNotifications", "requestPermission", "{\"initial\":true}").optJSONObject("data")).optBoolean("initialPermissionEligible"));

        call = page.post("BlockNotifications", "requestPermission", "{\"explicit\":true}");
        page.idle();
        page.answerPermissions(true);
        assertEquals("granted", page.answer(call).optJSONObject("data").optString("permission"));
        // A grant removes the permission's stored state.
        assertNull(page.activity.getSharedPreferences("PluginPermStates", 0).getString(Manifest.permission.POST_NOTIFICATIONS, null));

    }

    /**
     * Delivers a result straight to the bridge that lists CAMERA, denied, next to
     * POST_NOTIFICATIONS. The rejection names each missing permission followed by a newline.
     */
    @Test
    public void anAnswerNamingAPermissionMissingFromTheManifestRejectsTheCall() {
        Page page = Page.start();
        String call = page.post("BlockNotifications", "requestPermission", "{\"explicit\":true}");
        page.idle();
        page.activity.getBridge().onRequestPermissionsResult(shadowOf(page.activity).getLastRequestedPermission().requestCode,
                new String[] {Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.CAMERA}, new int[] {0, -1});
        assertEquals("Missing the following permissions in AndroidManifest.xml:\n" + Manifest.permission.CAMERA + "\n",
                page.answer(call).optJSONObject("error").optString("message"));
    }

    /**
     * The activity is paused before show. tapNotification resumes it only when
     * MainActivity.resumed is false.
     */
    @Test
    public void aTappedNotificationOpensOnceForTheBoundAccount() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Page page = Page.start();
        bind(page, "tok-1", "");
        page.pause();
        BlockNotificationsPlugin.show(page.activity, false, "Challenge result", "You placed 3rd.", "challenges", "result:42");
        assertEquals(1, page.notifications().size());
        // The content intent is kept so the same open can be delivered a second time.
        Intent open = shadowOf(page.notifications().get(0).contentIntent).getSavedIntent();
        page.tapNotification();
        List<JSObject> opened = page.events("notificationOpened");
        assertEquals(1, opened.size());
        assertEquals("challenges", opened.get(0).optString("destination"));
        assertEquals(PLAYER, opened.get(0).optString("playerId"));
        assertEquals("result:42", opened.get(0).optString("targetId"));
        // The tap removed the notification, because tapNotification cancels auto-cancel ones.
        assertEquals(0, page.notifications().size());
        // Redelivering the same intent adds no event, so each open is reported once.
        page.controller.newIntent(open);
        page.idle();
        assertEquals(1, page.events("notificationOpened").size());
    }

    /**
     * A cold launch from the notification's intent leaves a pending open. It has destination home
     * and no targetId, because "bad target!" is dropped. Intents with another owner, or with
     * destination shop, raise no notificationOpened event.
     */
    @Test
    public void opensAreCheckedForOwnerDestinationAndTarget() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Page first = Page.start();
        bind(first, "tok-1", "");
        first.pause();
        BlockNotificationsPlugin.show(first.activity, true, "Reminder", "Fly again.", "home", "bad target!");
        Intent open = shadowOf(first.notifications().get(0).contentIntent).getSavedIntent();
        // The first activity is destroyed so that the next Page starts fresh from the intent.
        first.controller.pause().stop().destroy();

        Page launched = Page.start(new Intent(open));
        JSObject pending = Page.toJS(launched.call("BlockNotifications", "getPendingOpen", "{}").optJSONObject("data"));
        assertEquals("home", pending.optString("destination"));
        assertFalse(pending.has("targetId"));
        // The first getPendingOpen consumed the pending open, so this second read returns empty
        // data.
        assertEquals(0, launched.call("BlockNotifications", "getPendingOpen", "{}").optJSONObject("data").length());

        launched.controller.newIntent(new Intent(open).putExtra(BlockNotificationsPlugin.OWNER, "someone-else"));
        launched.controller.newIntent(new Intent(open).putExtra(BlockNotificationsPlugin.DESTINATION, "shop"));
        launched.idle();
        assertEquals(0, launched.events("notificationOpened").size());
    }
}
