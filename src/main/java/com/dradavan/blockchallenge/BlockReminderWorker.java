/*
 * Posts the daily reminder for the 24-hour job that BlockNotificationsPlugin.scheduleDaily
 * enqueues. Each run holds BlockStoragePlugin.LOCK and rechecks the binding, the reminder setting
 * and the reminder channel. It then posts and records the day in lastDaily, so days already
 * recorded are skipped.
 */
package com.dradavan.blockchallenge;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.Calendar;

public class BlockReminderWorker extends Worker {
    public BlockReminderWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public final Result doWork() {
        Context context = getApplicationContext();
        synchronized (BlockStoragePlugin.LOCK) {
        try {
            SharedPreferences preferences = BlockNotificationsPlugin.prefs(context);
            // A skipped run counts as success, and the conditions are checked again on the next
            // run.
            if (MainActivity.resumed || isStopped() || !BlockNotificationsPlugin.validBinding(context)
                || !preferences.getBoolean("dailyReminder", false)
                || !BlockNotificationsPlugin.permitted(context, BlockNotificationsPlugin.DAILY_CHANNEL)) {
                return Result.success();
            }
            Calendar now = Calendar.getInstance();
            // The day key is the year, a hyphen and the day of the year, so a second run on the
            // same day posts nothing.
            String codedDay = now.get(Calendar.YEAR) + "-" + now.get(Calendar.DAY_OF_YEAR);
            if (!codedDay.equals(preferences.getString("lastDaily", ""))) {
                BlockNotificationsPlugin.show(
                    context,
                    true,
                    "Your next flight is ready",
                    "Beat your next score in Block Challenge.",
                    "home"
                );
                // The day is recorded even when show declines to post, and a failed commit is
                // reported as failure.
                return preferences.edit().putString("lastDaily", codedDay).commit()
                    ? Result.success()
                    : Result.failure();
            }
            return Result.success();
        } catch (SecurityException ex) {
            // A permission error counts as success.
            return Result.success();
        } catch (Exception ex) {
            return Result.failure();
        }
        }
    }
}
