// Stand-in for androidx.credentials' CustomCredential: a credential's type and data; for a Google
// ID token credential, the data holds the keys below.
package l0;

import android.os.Bundle;

public class Credential {
    public static final String GOOGLE_ID_TOKEN = "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL";
    public static final String KEY_ID_TOKEN = "idToken";
    public static final String KEY_ID = "id";
    public static final String KEY_SERVER_CLIENT_ID = "serverClientId";
    public static final String KEY_NONCE = "nonce";
    public final String type;
    public final Bundle data;

    public Credential(String type, Bundle data) {
        this.type = type;
        this.data = data;
    }
}
