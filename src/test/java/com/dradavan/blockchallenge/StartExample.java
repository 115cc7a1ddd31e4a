package com.dradavan.blockchallenge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.view.View;

import com.getcapacitor.JSObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example: starts MainActivity and plays the page script named by -Dscript, a JSON list
 * of steps, each a page call {plugin, method, options} or a host step {host: pause | resume |
 * runWork | tapNotification | tapRetry | permission (granted) | wait (ms) | audioFocus (change) |
 * broadcast (action) | api (file: what the game's API stand-in serves) | chooseFile (the page's
 * capture input) | camera (taken) | confirm (message, ok: the page's dialog and the user's tap)}. Prints each answer and
 * event that reaches the page, and what the screen shows whenever it changes.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void play() throws Exception {
        JSONArray steps = new JSONArray(new String(Files.readAllBytes(Paths.get(System.getProperty("script"))), StandardCharsets.UTF_8));
        Page page = Page.start();
        int shown = 0;
        String screen = print(page, "", "start", shown, 0);
        shown = page.sent().size();
        int received = 0;
        for (int i = 0; i < steps.length(); i++) {
            JSONObject step = steps.getJSONObject(i);
            String host = step.optString("host");
            switch (host) {
                case "":
                    page.post(step.getString("plugin"), step.getString("method"), String.valueOf(step.optJSONObject("options")));
                    page.idle();
                    break;
                case "pause": page.pause(); break;
                case "resume": page.resume(); break;
                case "tapRetry": page.tapRetry(); break;
                case "tapNotification": page.tapNotification(); break;
                case "permission": page.answerPermissions(step.getBoolean("granted")); break;
                case "wait": page.advance(step.getLong("ms")); break;
                case "runWork": page.runWork(); break;
                case "api": Page.api(Paths.get(step.getString("file"))); break;
                case "chooseFile": page.chooseFile(); break;
                case "camera": page.cameraResult(step.getBoolean("taken")); break;
                case "confirm": page.confirm(step.getString("message"), step.getBoolean("ok")); break;
                case "audioFocus": page.focusChange(step.getInt("change")); break;
                case "broadcast": page.broadcast(step.getString("action")); break;
                default: throw new IllegalArgumentException("Unknown host step " + host);
            }
            screen = print(page, screen, step.toString(), shown, received);
            shown = page.sent().size();
            received = page.received.size();
        }
    }

    private static String print(Page page, String lastScreen, String step, int shown, int received) {
        System.out.println("> " + step);
        List<JSObject> sent = page.sent();
        for (JSObject message : sent.subList(shown, sent.size())) System.out.println("  " + message);
        for (String answer : page.received.subList(received, page.received.size())) System.out.println("  page " + answer);
        JSObject screen = new JSObject();
        LaunchSplashView splash = page.activity.splash;
        boolean splashShown = splash.getParent() != null;
        screen.put("splash", splashShown ? "shown" : "gone");
        if (splashShown) {
            screen.put("status", splash.loadingText.getText().toString());
            screen.put("retry", splash.retryButton.getVisibility() == View.VISIBLE);
        }
        screen.put("page", String.valueOf(shadowOf(page.activity.getBridge().webView).getLastLoadedUrl()));
        org.json.JSONArray notifications = new org.json.JSONArray();
        for (Notification notification : page.notifications()) {
            notifications.put(new JSObject()
                    .put("title", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)))
                    .put("text", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT))));
        }
        screen.put("notifications", notifications);
        String now = screen.toString();
        if (!now.equals(lastScreen)) System.out.println("  screen " + now);
        return now;
    }
}
