// Stand-in for Play services' identity credential service interface.
package identity;

import android.os.IInterface;

public interface CredentialService extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.identitycredentials.internal.IIdentityCredentialService";
}
