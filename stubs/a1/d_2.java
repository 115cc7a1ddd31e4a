// Stand-in for a library class that R8 merged with others, one role per kind: kind 15 is the
// credential callback of sign-out's clear-state call, which only logs the outcome.
package a1;

import android.util.Log;

public class d_2 implements l0.c_2 {
    public final int kind;

    public d_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        Log.d("CredentialManager", "Credential state cleared");
    }

    @Override
    public void onError(Exception error) {
        Log.w("CredentialManager", "Clearing the credential state failed", error);
    }
}
