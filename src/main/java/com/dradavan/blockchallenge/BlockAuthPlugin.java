/*
 * Exposes Google sign-in, sign-out and cancel to the web layer through one shared AuthSession.
 * signInGoogle allows only one open sign-in at a time: under the session's lock it checks for a
 * pending call, validates clientId and nonce, then records the call and a fresh CancellationSignal
 * before launching on the UI thread. signOut, cancel and activity destroy all cancel the session.
 * signOut also asks a credential provider to clear stored state, and it resolves whatever the
 * outcome.
 */
package com.dradavan.blockchallenge;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;

import androidx.core.content.ContextCompat;
import androidx.core.os.ExecutorCompat;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import java.util.concurrent.Executor;

import l0.a_2;

@CapacitorPlugin(name = "BlockAuth")
public class BlockAuthPlugin extends Plugin {
  private final AuthSession google = new AuthSession();

  @PluginMethod public void signInGoogle(PluginCall call) {
    Activity activity = getActivity();
    // The busy check and the assignment of pendingCall share one lock, so two concurrent calls
    // cannot both pass.
    synchronized (google) {
      if (google.pendingCall != null) {
        call.reject("Sign-in is already open.", "SIGN_IN_BUSY", (Exception) null);
        return;
      }
      String clientId = call.getString("clientId", "");
      String nonce = call.getString("nonce", "");
      // clientId needs a letters, digits and hyphens prefix before ".apps.googleusercontent.com".
      // nonce must be exactly 43 URL-safe base64 characters, the length of 32 bytes in unpadded
      // base64url.
      if (!clientId.matches("[A-Za-z0-9-]+\\.apps\\.googleusercontent\\.com") || !nonce.matches("[A-Za-z0-9_-]{43}")) {
        call.reject("Google sign-in is unavailable. Please try again.", "SIGN_IN_CONFIGURATION", (Exception) null);
        return;
      }
      google.pendingCall = call;
      google.cancellation = new CancellationSignal();
      activity.runOnUiThread(() -> google.launch(clientId, nonce, activity, call));
    }
  }

  @PluginMethod public void signOut(PluginCall call) {
    google.cancel();
    Context context = getActivity();
    // Clear the stored credential state; any failure is ignored.
    try {
      a_2 request = new a_2();
      Executor executor;
      // On API 28+ the context's main executor is used; earlier versions wrap a Handler on the
      // main looper, so the callback always runs on the main thread.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        executor = ContextCompat.getMainExecutor(context);
      } else {
        Handler handler = new Handler(context.getMainLooper());
        executor = ExecutorCompat.create(handler);
      }
      a1.d_2 callback = new a1.d_2(15);
      l0.d_2 provider = c3.k_2.c(new c3.k_2(context, 1), "androidx.credentials.TYPE_CLEAR_CREDENTIAL_STATE");
      // With no provider for this request type, no clear request is sent.
      if (provider == null) {
        new m0.a_2();
      } else {
        provider.onClearCredential(request, null, executor, callback);
      }
    } catch (Exception ignored) {
    }
    // Resolves even when clearing state fails or throws.
    call.resolve();
  }

  @PluginMethod public void cancel(PluginCall call) {
    google.cancel();
    call.resolve();
  }

  @Override public void handleOnDestroy() {
    google.cancel();
    super.handleOnDestroy();
  }
}
