/*
 * Keeps the page's string values in one private SharedPreferences file and gives the page set, get
 * and remove. Each page method goes through a static helper that holds LOCK, so these reads and
 * writes are serialized with any other code holding that lock. A failed commit becomes an
 * IllegalStateException, which each page method catches and turns into a STORAGE rejection.
 */
package com.dradavan.blockchallenge;

import android.content.Context;
import android.content.SharedPreferences;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import org.json.JSONObject;

/**
 * The page's saved values (its account "token" above all). The static helpers serve the other
 * plug-ins and the workers; they throw when storage fails, and they hold LOCK, which also guards
 * the notification state built on the token.
 */
@CapacitorPlugin(name = "BlockStorage")
public class BlockStoragePlugin extends Plugin {
    /**
     * Shared with callers outside this class, so their own read-modify-write steps can't
     * interleave with these helpers.
     */
    public static final Object LOCK = new Object();
    static final String PREFS = "block_challenge_storage_v1";

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String readStored(Context context, String key) {
        synchronized (LOCK) {
            return store(context).getString(key, null);
        }
    }

    public static void writeStored(Context context, String key, String value) {
        synchronized (LOCK) {
            // commit writes synchronously and reports success, so a failed write surfaces here
            // instead of being lost; the caller's thread waits on disk while LOCK is held.
            if (!store(context).edit().putString(key, value).commit()) throw new IllegalStateException("Storage write failed");
        }
    }

    public static void removeStored(Context context, String key) {
        synchronized (LOCK) {
            if (!store(context).edit().remove(key).commit()) throw new IllegalStateException("Storage remove failed");
        }
    }

    @PluginMethod
    public void set(PluginCall call) {
        String key = call.getString("key", "");
        String value = call.getString("value", null);
        // A missing key reads as empty and is refused here, so set never stores anything under the
        // empty key.
        if (key.isEmpty() || value == null) {
            call.reject("A key and a text value are needed.", "STORAGE_ARGUMENT");
            return;
        }
        try {
            writeStored(getContext(), key, value);
            call.resolve();
        } catch (RuntimeException e) {
            call.reject("Your game data could not be saved. Please retry.", "STORAGE", e);
        }
    }

    @PluginMethod
    public void get(PluginCall call) {
        try {
            // A missing key is looked up as the empty key, which set never writes, so nothing is
            // found.
            String value = readStored(getContext(), call.getString("key", ""));
            JSObject result = new JSObject();
            // JSONObject.NULL makes an absent value reach the page as null; a Java null would
            // leave the key out of the result.
            result.put("value", value == null ? JSONObject.NULL : value);
            call.resolve(result);
        } catch (RuntimeException e) {
            call.reject("Your game data could not be read. Please retry.", "STORAGE", e);
        }
    }

    @PluginMethod
    public void remove(PluginCall call) {
        try {
            removeStored(getContext(), call.getString("key", ""));
            call.resolve();
        } catch (RuntimeException e) {
            call.reject("Your game data could not be removed. Please retry.", "STORAGE", e);
        }
    }
}
