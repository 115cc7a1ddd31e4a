// Stand-in for a library class that R8 merged with others, one role per kind: kind 1 is
// androidx.credentials' provider factory (l = the context); c gives the provider for a request
// type, the Play services one for a Google ID credential or a clear-state request, else null.
package c3;

import android.content.Context;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

public class k_2 {
    public final int kind;
    public final Object l;

    public k_2(Object l, int kind) {
        this.kind = kind;
        this.l = l;
    }

    public static l0.d_2 c(k_2 factory, String requestType) {
        if (l0.Credential.GOOGLE_ID_TOKEN.equals(requestType) || "androidx.credentials.TYPE_CLEAR_CREDENTIAL_STATE".equals(requestType)) {
            return new CredentialProviderPlayServicesImpl((Context) factory.l);
        }
        return null;
    }
}
