// Stand-in for androidx.credentials' CredentialProvider under its compiled name: gets a credential
// and clears the credential state, answering the callback on the executor unless cancelled.
package l0;

import android.content.Context;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

public interface d_2 {
    void onGetCredential(Context context, CredentialRequest request, CancellationSignal cancellation, Executor executor, c_2 callback);

    void onClearCredential(a_2 request, CancellationSignal cancellation, Executor executor, c_2 callback);
}
