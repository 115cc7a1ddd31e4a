// Stand-in for androidx.credentials' Play services provider: gets a Google ID credential through
// the identity credential client and clears the state through the sign-in client; answers on the
// executor unless the call was cancelled. A failure goes through the failure listener (the
// compiled BillingQueryCallback's d) to answerFailure.
package androidx.credentials.playservices;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;

import com.dradavan.blockchallenge.BillingQueryCallback;
import com.google.android.gms.identitycredentials.GetCredentialRequest;
import com.google.android.gms.identitycredentials.GetCredentialResponse;

import identity.CredentialClient;

import java.util.concurrent.Executor;

import l0.Credential;
import l0.CredentialRequest;

import remote.RemoteClient;

public class CredentialProviderPlayServicesImpl implements l0.d_2 {
    public final Context context;

    public CredentialProviderPlayServicesImpl(Context context) {
        this.context = context;
    }

    @Override
    public void onGetCredential(Context context, CredentialRequest request, CancellationSignal cancellation, Executor executor, l0.c_2 callback) {
        if (isCancelled(cancellation)) {
            return;
        }
        Bundle option = new Bundle();
        option.putString(Credential.KEY_SERVER_CLIENT_ID, request.serverClientId);
        option.putString(Credential.KEY_NONCE, request.nonce);
        new CredentialClient(context).getCredential(new GetCredentialRequest(Credential.GOOGLE_ID_TOKEN, option, context.getPackageName()))
                .addOnSuccessListener(result -> {
                    if (isCancelled(cancellation)) {
                        return;
                    }
                    GetCredentialResponse response = (GetCredentialResponse) result;
                    executor.execute(() -> callback.onResult(new Credential(response.type, response.data)));
                })
                .addOnFailureListener(new BillingQueryCallback(this, cancellation, executor, callback));
    }

    @Override
    public void onClearCredential(l0.a_2 request, CancellationSignal cancellation, Executor executor, l0.c_2 callback) {
        if (isCancelled(cancellation)) {
            return;
        }
        new RemoteClient(context).clearState()
                .addOnSuccessListener(result -> {
                    if (!isCancelled(cancellation)) {
                        executor.execute(() -> callback.onResult(null));
                    }
                })
                .addOnFailureListener(new BillingQueryCallback(this, cancellation, executor, callback));
    }

    /** A task's failure: handed to the callback on the executor, unless the call was cancelled. */
    public static void answerFailure(CredentialProviderPlayServicesImpl provider, CancellationSignal cancellation, Executor executor, l0.c_2 callback, Exception error) {
        if (isCancelled(cancellation)) {
            return;
        }
        executor.execute(() -> callback.onError(error));
    }

    private static boolean isCancelled(CancellationSignal cancellation) {
        return cancellation != null && cancellation.isCanceled();
    }
}
