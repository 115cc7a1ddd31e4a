// Stand-in for androidx.credentials' GetCredentialRequest with one Google ID option: the server's
// client id and the nonce that the token must carry.
package l0;

public class CredentialRequest {
    public final String serverClientId;
    public final String nonce;

    public CredentialRequest(String serverClientId, String nonce) {
        this.serverClientId = serverClientId;
        this.nonce = nonce;
    }
}
