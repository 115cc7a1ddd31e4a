/*
 * Manages Android audio focus for the web layer and reports focus changes, headphone unplugging
 * and pause/resume to JavaScript as "audioFocusChanged" events. Two flags are shared: granted
 * holds whether focus is currently held, and foreground whether the activity is resumed; emit
 * reports a grant only when both are true. load must run first, because it sets the manager and,
 * on API 26+, builds the focus request; until then a request resolves false. Requests and abandons
 * are posted to the UI thread, pausing gives focus back, and destroy also unregisters the receiver
 * and clears pending handler messages.
 */
package com.dradavan.blockchallenge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

@CapacitorPlugin(name = "BlockAudio")
public class BlockAudioPlugin extends Plugin {

  /**
   * Null until load runs; requestFocusNow treats null as "cannot grant".
   */
  private AudioManager manager;
  /**
   * Built only on API 26+; on older versions it stays null and the listener-based legacy calls are
   * used instead.
   */
  private AudioFocusRequest request;
  private boolean foreground = true;
  /**
   * Set by the request result and by the listener, and cleared by abandon, so a repeated request
   * while focus is held resolves true without asking the system again.
   */
  private boolean granted = false;
  private boolean registered = false;
  private final Handler main = new Handler(Looper.getMainLooper());
  /**
   * Every change other than AUDIOFOCUS_GAIN counts as lost, including a duckable loss:
   * AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK sets granted to false with reason "duck", and any other
   * non-gain code gets "transient".
   */
  private final AudioManager.OnAudioFocusChangeListener focus = change -> {
    granted = change == AudioManager.AUDIOFOCUS_GAIN;
    String reason = granted ? "gain" : change == AudioManager.AUDIOFOCUS_LOSS ? "loss" : change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK ? "duck" : "transient";
    emit(granted, reason);
  };
  private final BroadcastReceiver noisy = new BroadcastReceiver() {
    @Override public void onReceive(Context source, Intent intent) {
      if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) emit(false, "noisy");
    }
  };

  private void emit(boolean active, String reason) {
    JSObject data = new JSObject();
    // Masking with foreground means events sent while paused always carry granted false.
    data.put("granted", active && foreground);
    data.put("reason", reason);
    notifyListeners("audioFocusChanged", data);
  }

  @PluginMethod public void requestFocus(PluginCall call) {
    // The task is built with code 1 for a request; abandonFocus uses 0.
    getActivity().runOnUiThread(new BlockAudioTask(this, call, 1));
  }

  private void requestFocusNow(PluginCall call) {
      // Refuses when not loaded, backgrounded, or the activity is finishing or destroyed,
      // resolving with granted false rather than rejecting.
      if (manager == null || !foreground || getActivity().isFinishing() || getActivity().isDestroyed()) {
        JSObject result = new JSObject();
        result.put("granted", false);
        call.resolve(result);
        return;
      }
      if (granted) {
        JSObject result = new JSObject();
        result.put("granted", true);
        call.resolve(result);
        return;
      }
      granted = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? manager.requestAudioFocus(request) : manager.requestAudioFocus(focus, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
      JSObject result = new JSObject();
      result.put("granted", granted);
      call.resolve(result);
  }

  private void abandon() {
    if (manager != null) {
      // The request form needs the same AudioFocusRequest that was used to gain focus; the legacy
      // form is keyed by the listener. granted is cleared even when there is no manager.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && request != null) manager.abandonAudioFocusRequest(request);
      else manager.abandonAudioFocus(focus);
    }
    granted = false;
  }

  @PluginMethod public void abandonFocus(PluginCall call) {
    getActivity().runOnUiThread(new BlockAudioTask(this, call, 0));
  }

  private void abandonFocusNow(PluginCall call) {
      abandon();
      call.resolve();
  }

  /**
   * Public static bridges that give code outside this class access to the private UI-thread
   * bodies.
   */
  public static void runRequestFocus(BlockAudioPlugin plugin, PluginCall call) {
    plugin.requestFocusNow(call);
  }

  public static void runAbandonFocus(BlockAudioPlugin plugin, PluginCall call) {
    plugin.abandonFocusNow(call);
  }

  @Override public void load() {
    manager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
      request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).setAudioAttributes(attributes).setAcceptsDelayedFocusGain(false).setWillPauseWhenDucked(false).setOnAudioFocusChangeListener(focus, main).build();
    }
    // Not exported, so other apps cannot deliver this broadcast; the registered flag lets destroy
    // unregister it only once.
    ContextCompat.registerReceiver(getContext(), noisy, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY), ContextCompat.RECEIVER_NOT_EXPORTED);
    registered = true;
  }

  @Override public void handleOnPause() {
    foreground = false;
    // Focus is given up before the "background" event is sent.
    abandon();
    emit(false, "background");
    super.handleOnPause();
  }

  @Override public void handleOnResume() {
    foreground = true;
    // Focus is not requested again here, so the event carries granted false until a later
    // requestFocus succeeds.
    emit(false, "foreground");
    super.handleOnResume();
  }

  @Override public void handleOnDestroy() {
    abandon();
    if (registered) {
      getContext().unregisterReceiver(noisy);
      registered = false;
    }
    // Drops any focus-change callbacks still queued on the main handler after the plugin goes
    // away.
    main.removeCallbacksAndMessages(null);
    super.handleOnDestroy();
  }
}
