// Stand-in for androidx.credentials' CredentialManagerCallback under its compiled name: one
// answer, a result (a Credential, or null for a cleared state) or an error.
package l0;

public interface c_2 {
    void onResult(Object result);

    void onError(Exception error);
}
