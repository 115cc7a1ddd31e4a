/*
 * Runs as a background WorkManager job that polls the notifications API for the stored token while
 * the app is not resumed and turns new items into at most one local notification. The token is
 * read under BlockStoragePlugin.LOCK, the first page is fetched without the lock, and then the
 * lock is taken again to confirm the app is still backgrounded, the binding is valid and the token
 * is unchanged. Only after that does it apply server preferences, reschedule the daily reminder
 * and deliver. Outcomes that retrying cannot change return success; server errors, 429, unexpected
 * exceptions and failed commits return retry; other statuses and oversized bodies return failure.
 */
package com.dradavan.blockchallenge;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlockNotificationWorker extends Worker {
  public BlockNotificationWorker(Context context, WorkerParameters parameters) { super(context, parameters); }

  @Override public final Result doWork() {
    Context context = getApplicationContext();
    // Skipped while the app is in the foreground.
    if (MainActivity.resumed) return Result.success();
    String token;
    synchronized (BlockStoragePlugin.LOCK) {
      if (!BlockNotificationsPlugin.validBinding(context)) return Result.success();
      try { token = BlockStoragePlugin.readStored(context, "token"); } catch (Exception error) { return Result.success(); }
    }
    HttpURLConnection connection = null;
    try {
      connection = (HttpURLConnection) URI.create(System.getProperty("blockchallenge.api", BlockNotificationsPlugin.API) + "/notifications?page=1").toURL().openConnection();
      JSONObject json;
      // A redirect is not followed, so a 3xx status reaches the non-200 branch and fails.
      connection.setInstanceFollowRedirects(false);
      connection.setConnectTimeout(10000); connection.setReadTimeout(15000);
      connection.setRequestProperty("Authorization", "Bearer " + token);
      connection.setRequestProperty("Accept", "application/json");
      int status = connection.getResponseCode();
      // Notification state is cleared only if the stored token is still the one that was rejected,
      // so a token saved by a newer sign-in during the request is not wiped.
      if (status == 401 || status == 403) {
        synchronized (BlockStoragePlugin.LOCK) {
          if (token.equals(BlockStoragePlugin.readStored(context, "token"))) BlockNotificationsPlugin.clearState(context);
        }
        return Result.success();
      }
      // For example, 503 and 429 retry, while 404 or 302 fail.
      if (status != 200) return status >= 500 || status == 429 ? Result.retry() : Result.failure();
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      try (InputStream input = connection.getInputStream()) {
        byte[] buffer = new byte[4096]; int read;
        while ((read = input.read(buffer)) != -1) {
          // The 128 KiB cap is checked before writing, so a body of 131073 bytes fails, but
          // exactly 131072 bytes are accepted.
          if (output.size() + read > 131072) return Result.failure();
          output.write(buffer, 0, read);
        }
      }
      json = new JSONObject(output.toString(StandardCharsets.UTF_8.name()));
      JSONArray items = json.getJSONArray("items");
      JSONObject preferences = json.getJSONObject("preferences");
      synchronized (BlockStoragePlugin.LOCK) {
        // Re-checked after the network call, because the app, the binding or the token may have
        // changed while it was running.
        if (MainActivity.resumed || isStopped() || !BlockNotificationsPlugin.validBinding(context) || !token.equals(BlockStoragePlugin.readStored(context, "token"))) return Result.success();
        SharedPreferences state = BlockNotificationsPlugin.prefs(context);
        // The device flag is stored before state is cleared, and a failed commit retries instead
        // of clearing.
        if (!preferences.optBoolean("device", true)) {
          if (!state.edit().putBoolean("serverDeviceEnabled", false).commit()) return Result.retry();
          BlockNotificationsPlugin.clearState(context); return Result.success();
        }
        int hour = preferences.optInt("reminderHour", 18);
        // Out-of-range hours fall back to the default; for example, 24 becomes 18.
        if (hour < 0 || hour > 23) hour = 18;
        // Compared against the values stored before this commit, so scheduleDaily learns whether
        // the hour or the on/off switch actually changed.
        boolean scheduleChanged = hour != state.getInt("reminderHour", 18) || preferences.optBoolean("dailyReminder", false) != state.getBoolean("dailyReminder", false);
        if (!state.edit()
          .putBoolean("dailyReminder", preferences.optBoolean("dailyReminder", false))
          .putInt("reminderHour", hour)
          .commit()) return Result.retry();
        BlockNotificationsPlugin.scheduleDaily(context, scheduleChanged);
        if (!preferences.optBoolean("inApp", true) || !BlockNotificationsPlugin.permitted(context, "block_bird_updates_v1")) return Result.success();
        JSONObject seen = new JSONObject(state.getString("seen", "{}"));
        // 604800000 ms is seven days, measured from server time so a wrong device clock does not
        // shift the window.
        long threshold = json.getLong("serverNow") - 604800000L;
        // Forget seen entries older than a week.
        Iterator<String> retained = seen.keys();
        while (retained.hasNext()) if (seen.optLong(retained.next()) < threshold) retained.remove();
        // Deliver only between 8:00 and 22:00 and at most once per half hour.
        int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // 1800000 ms is 30 minutes. Because lastDelivered defaults to 0, the first delivery is
        // never throttled. When it is quiet hours or too soon, the seen pruning is not saved.
        if (hourOfDay >= 22 || hourOfDay < 8 || System.currentTimeMillis() - state.getLong("lastDelivered", 0) < 1800000L) return Result.success();
        JSONObject first = null; int eligible = 0;
        // Only the first 50 items are examined.
        for (int index = 0; index < Math.min(50, items.length()); index++) {
          JSONObject item = items.getJSONObject(index);
          String id = item.optString("id"), kind = item.optString("kind");
          // An item is skipped if its id is malformed, its destination is rejected, it is older
          // than the window, it is already read, or it was already seen.
          if (!id.matches("[A-Za-z0-9:_-]{1,200}") || !BlockNotificationsPlugin.destination(item.optString("destination")) || item.optLong("createdAt") < threshold || !item.isNull("readAt") || seen.has(id)) continue;
          // Each kind is filtered by its own preference, and each preference defaults to on.
          if (kind.equals("sky-mail") && !preferences.optBoolean("giftAlerts", true) || kind.startsWith("global") && !preferences.optBoolean("challengeResults", true) || (kind.startsWith("rank") || kind.equals("comeback")) && !preferences.optBoolean("rankChanges", true)) continue;
          // Every eligible item is marked seen, even though only the first supplies the
          // notification's destination and target.
          if (first == null) first = item; eligible++; seen.put(id, item.getLong("createdAt"));
        }
        if (first != null) {
          // With 3 eligible items the title becomes "Block Challenge updates" and the body "3 game
          // updates are ready."
          String title = eligible == 1 ? first.optString("title", "Block Challenge") : "Block Challenge updates";
          String body = eligible == 1 ? first.optString("body", "A challenge or ranking update is ready.") : eligible + " game updates are ready.";
          BlockNotificationsPlugin.show(
            context, false,
            title.length() > 120 ? title.substring(0, 120) : title,
            body.length() > 400 ? body.substring(0, 400) : body,
            first.getString("destination"), first.optString("targetId", first.optString("reference", ""))
          );
        }
        // The pruned seen map is saved even when nothing was delivered; lastDelivered moves
        // forward only when a notification was shown.
        if (!state.edit().putString("seen", seen.toString()).putLong("lastDelivered", first == null ? state.getLong("lastDelivered", 0) : System.currentTimeMillis()).commit()) return Result.retry();
        return Result.success();
      }
    } catch (SecurityException error) {
      return Result.success();
    } catch (Exception error) {
      return Result.retry();
    } finally {
      if (connection != null) connection.disconnect();
    }
  }
}
