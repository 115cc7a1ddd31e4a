package com.dradavan.blockchallenge;

import android.app.Activity;
import android.os.CancellationSignal;

import androidx.core.content.ContextCompat;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import l0.Credential;
import l0.CredentialRequest;

/**
 * The one Google sign-in that may be open: its call and its cancellation. BlockAuthPlugin claims
 * both under this object's lock; the call is answered exactly once, by the credential, by its
 * failure or by cancel.
 */
final class AuthSession {
  PluginCall pendingCall;
  CancellationSignal cancellation;

  /**
   * Asks the credential provider for a Google ID credential for clientId that carries nonce. A call
   * that was cancelled while the launch was queued is not launched.
   */
  void launch(String clientId, String nonce, Activity activity, PluginCall call) {
    CancellationSignal signal;
    synchronized (this) {
      if (pendingCall != call) {
        return;
      }
      signal = cancellation;
    }
    l0.d_2 provider = c3.k_2.c(new c3.k_2(activity, 1), Credential.GOOGLE_ID_TOKEN);
    if (provider == null) {
      finish(call, null, null);
      return;
    }
    provider.onGetCredential(activity, new CredentialRequest(clientId, nonce), signal, ContextCompat.getMainExecutor(activity), new l0.c_2() {
      @Override public void onResult(Object result) {
        finish(call, (Credential) result, null);
      }

      @Override public void onError(Exception error) {
        finish(call, null, error);
      }
    });
  }

  /**
   * Ends the open sign-in, if any: the provider's answer is dropped and the call is rejected.
   */
  void cancel() {
    PluginCall call;
    synchronized (this) {
      call = pendingCall;
      if (call == null) {
        return;
      }
      cancellation.cancel();
      pendingCall = null;
      cancellation = null;
    }
    call.reject("Google sign-in was cancelled.", "SIGN_IN_CANCELLED", (Exception) null);
  }

  /**
   * Resolves the call with the Google ID token and account id, or rejects it when no Google ID
   * credential came. Does nothing once the call is no longer the open one.
   */
  private void finish(PluginCall call, Credential credential, Exception error) {
    synchronized (this) {
      if (pendingCall != call) {
        return;
      }
      pendingCall = null;
      cancellation = null;
    }
    if (credential != null && Credential.GOOGLE_ID_TOKEN.equals(credential.type)) {
      JSObject result = new JSObject();
      result.put("idToken", credential.data.getString(Credential.KEY_ID_TOKEN));
      result.put("id", credential.data.getString(Credential.KEY_ID));
      call.resolve(result);
    } else {
      call.reject("Google sign-in failed. Please try again.", "SIGN_IN_FAILED", error);
    }
  }
}
