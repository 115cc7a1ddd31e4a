/*
 * Robolectric tests of the background notification work. Each test binds the app to an account
 * token, pauses it, sets the API answer the update check will receive and runs the pending workers
 * through the page helper. The tests cover which items become notifications, the summary for
 * several items, pacing and the memory of items already shown. They also cover server preferences
 * copied into local prefs, retry or reset on HTTP statuses, a binding cleared by a refused token
 * or a device flag, and rescheduling that cancels the work in each scheduler before scheduling it
 * again.
 */
package com.dradavan.blockchallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.content.Context;

import androidx.work.impl.Scheduler;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.model.WorkSpec;

import com.getcapacitor.TaskRunnable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlockNotificationWorkerTest {
    /**
     * Fixed server clock: the answer reports it as serverNow, and item ages are subtracted from
     * it.
     */
    static final long NOW = 1_800_000_000_000L;

    /** The user granted notifications before these starts. */
    @Before
    public void grantNotifications() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * Builds an API answer for the given token, with preferences given as raw JSON members and
     * items already encoded.
     */
    static String api(String token, String preferences, String... items) {
        return "{\"token\":\"" + token + "\",\"serverNow\":" + NOW + ",\"preferences\":{" + preferences + "},\"items\":[" + String.join(",", items) + "]}";
    }

    /**
     * Builds one unread item created age milliseconds before NOW; extra is appended as raw JSON
     * after the last member, for example a readAt that marks the item read.
     */
    static String item(String id, String kind, String destination, long age, String extra) {
        return "{\"id\":\"" + id + "\",\"kind\":\"" + kind + "\",\"destination\":\"" + destination + "\",\"createdAt\":" + (NOW - age)
                + ",\"readAt\":null,\"title\":\"Title " + id + "\",\"body\":\"Body " + id + "\",\"targetId\":\"t-" + id + "\"" + extra + "}";
    }

    private static String text(Notification notification, String key) {
        return String.valueOf(notification.extras.getCharSequence(key));
    }

    /** A bound, paused app whose update check finds the given API answer. */
    private static Page away(String api) {
        // Paused, so MainActivity.resumed is false and the workers may deliver.
        Page page = Page.start();
        BlockNotificationsPluginTest.bind(page, "tok-1", "");
        Page.api(api);
        page.pause();
        return page;
    }

    @Test
    public void theUpdateCheckPostsOneNotificationForOneItemAndTappingItOpensIt() {
        // One eligible item gives a notification with that item's own title and body, and tapping
        // it sends notificationOpened with its targetId.
        Page page = away(api("tok-1", "", item("a1", "global-result", "challenges", 1000, "")));
        page.runWork();
        List<Notification> posted = page.notifications();
        assertEquals(1, posted.size());
        assertEquals("Title a1", text(posted.get(0), Notification.EXTRA_TITLE));
        assertEquals("Body a1", text(posted.get(0), Notification.EXTRA_TEXT));
        page.tapNotification();
        assertEquals("t-a1", page.events("notificationOpened").get(0).optString("targetId"));
    }

    @Test
    public void onlyEligibleItemsCountAndSeveralGiveASummary() {
        // Only new1 and new2 count among these seven: the others are read, eight days old, a gift
        // while gift alerts are off, aimed at the shop, or carry an id the worker refuses. So the
        // summary reports 2.
        Page page = away(api("tok-1", "\"giftAlerts\":false",
                item("new1", "rank-up", "rankings", 1000, ""),
                item("new2", "comeback", "comebacks", 2000, ""),
                item("read", "rank-up", "rankings", 1000, ",\"readAt\":5"),
                item("old", "rank-up", "rankings", 8L * 24 * 3600 * 1000, ""),
                item("gift", "sky-mail", "sky-mail", 1000, ""),
                item("shop", "rank-up", "shop", 1000, ""),
                item("bad id!", "rank-up", "rankings", 1000, "")));
        page.runWork();
        assertEquals("Block Challenge updates", text(page.notifications().get(0), Notification.EXTRA_TITLE));
        assertEquals("2 game updates are ready.", text(page.notifications().get(0), Notification.EXTRA_TEXT));

        // Seen items are not shown again, and a new one waits for the half-hour pacing.
        page.activity.getSystemService(android.app.NotificationManager.class).cancelAll();
        // new1 was already shown and new3 is held back because a notification went out moments
        // ago.
        Page.api(api("tok-1", "", item("new1", "rank-up", "rankings", 1000, ""), item("new3", "rank-up", "rankings", 10, "")));
        page.runWork();
        assertEquals(0, page.notifications().size());
        // Moving lastDelivered back 1,800,001 ms, which is 30 × 60 × 1000 + 1 and just over half
        // an hour, lets new3 through on the next run.
        BlockNotificationsPlugin.prefs(page.activity).edit().putLong("lastDelivered", System.currentTimeMillis() - 1800001L).commit();
        page.runWork();
        assertEquals("Title new3", text(page.notifications().get(0), Notification.EXTRA_TITLE));
    }

    @Test
    public void serverPreferencesAndStatusesDecideWhatHappens() {
        // With these server preferences nothing is posted, and reminderHour and dailyReminder are
        // copied into the local prefs; the read defaults, 18 and true, would show if they were
        // not.
        Page page = away(api("tok-1", "\"reminderHour\":7,\"dailyReminder\":false,\"inApp\":false", item("a1", "rank-up", "rankings", 1000, "")));
        page.runWork();
        assertEquals(0, page.notifications().size());
        assertEquals(7, BlockNotificationsPlugin.prefs(page.activity).getInt("reminderHour", 18));
        assertFalse(BlockNotificationsPlugin.prefs(page.activity).getBoolean("dailyReminder", true));

        WorkSpec before = check(page.activity);
        // A 503 status, put first in the answer, makes the check retry and raises its attempt
        // count by one.
        Page.api(api("tok-1", "").replace("{\"token", "{\"status\":503,\"token"));
        page.runWork();
        assertEquals(before.runAttemptCount + 1, check(page.activity).runAttemptCount);
        // A 404 resets the attempt count to zero and keeps the binding.
        Page.api(api("tok-1", "").replace("{\"token", "{\"status\":404,\"token"));
        page.runWork();
        assertEquals(0, check(page.activity).runAttemptCount);
        assertTrue(BlockNotificationsPlugin.validBinding(page.activity));

        // device false in the preferences clears the binding.
        Page.api(api("tok-1", "\"device\":false"));
        page.runWork();
        assertFalse(BlockNotificationsPlugin.validBinding(page.activity));
    }

    @Test
    public void aRefusedTokenClearsTheBinding() {
        // The answer is for another token, so nothing is posted and both the binding and the
        // stored token hash are cleared.
        Page page = away(api("someone-else", "", item("a1", "rank-up", "rankings", 1000, "")));
        page.runWork();
        assertEquals(0, page.notifications().size());
        assertFalse(BlockNotificationsPlugin.validBinding(page.activity));
        assertEquals("", BlockNotificationsPlugin.prefs(page.activity).getString("tokenHash", ""));
    }

    @Test
    public void theDailyReminderPostsAtMostOnceADayWhileSwitchedOn() {
        // The reminder posts once; a second run the same day posts nothing even after the
        // notification was dismissed. With lastDaily removed but the switch off, it still posts
        // nothing.
        Page page = Page.start();
        BlockNotificationsPluginTest.bind(page, "tok-1", ",\"dailyReminder\":true");
        page.pause();
        page.runWork();
        assertEquals("Your next flight is ready", text(page.notifications().get(0), Notification.EXTRA_TITLE));
        page.activity.getSystemService(android.app.NotificationManager.class).cancelAll();
        page.runWork();
        assertEquals(0, page.notifications().size());

        BlockNotificationsPlugin.prefs(page.activity).edit().remove("lastDaily").putBoolean("dailyReminder", false).commit();
        page.runWork();
        assertEquals(0, page.notifications().size());
    }

    @Test
    public void reschedulingCancelsTheWorkInEverySchedulerAndSchedulesItAgain() throws Exception {
        Page page = Page.start();
        BlockNotificationsPluginTest.bind(page, "tok-1", ",\"dailyReminder\":true");
        WorkManagerImpl work = WorkManagerImpl.getInstance(page.activity);
        List<String> seen = new ArrayList<>();
        // Records every cancel and schedule in order, so the test can check that cancels come
        // first.
        Scheduler recorder = new Scheduler() {
            @Override public void schedule(WorkSpec... specs) { for (WorkSpec spec : specs) seen.add("schedule " + spec.workerClassName); }
            @Override public void cancel(String id) { seen.add("cancel " + id); }
            @Override public boolean hasLimitedSchedulingSlots() { return false; }
        };
        // The daily work exists once bound; its id is what the schedulers receive.
        String id = work.getWorkInfosForUniqueWork(BlockNotificationsPlugin.DAILY_WORK).get().get(0).getId().toString();
        // Runs TaskRunnable kind 4 on the work manager's task thread, where database access is
        // allowed; the recorder is passed as both schedulers, so one cancel each shows up as two
        // entries.
        FutureTask<Void> run = new FutureTask<>(() -> {
            new TaskRunnable(Arrays.asList(recorder, recorder), new WorkGenerationalId(id, 0), work.getConfiguration(), work.getWorkDatabase(), 4).run();
            return null;
        });
        work.getWorkTaskExecutor().executeOnTaskThread(run);
        run.get();
        // Both cancels come before any schedule, and the reminder worker is scheduled again
        // afterwards.
        assertEquals(Arrays.asList("cancel " + id, "cancel " + id), seen.subList(0, 2));
        assertTrue(seen.contains("schedule " + BlockReminderWorker.class.getName()));
    }

    /**
     * Reads the stored WorkSpec of the unique update-check work on the task thread; any failure
     * becomes an IllegalStateException, so tests need no checked exceptions.
     */
    private static WorkSpec check(Context context) {
        WorkManagerImpl work = WorkManagerImpl.getInstance(context);
        try {
            String id = work.getWorkInfosForUniqueWork(BlockNotificationsPlugin.CHECK_WORK).get().get(0).getId().toString();
            FutureTask<WorkSpec> read = new FutureTask<>(() -> work.getWorkDatabase().workSpecDao().getWorkSpec(id));
            work.getWorkTaskExecutor().executeOnTaskThread(read);
            return read.get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
