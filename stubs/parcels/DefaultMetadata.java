// Stand-in for Play services' default call metadata: no extras.
package parcels;

import android.os.Bundle;

import gmsapi.CallMetadata;

public final class DefaultMetadata {
    public static CallMetadata get() {
        return new CallMetadata(new Bundle());
    }
}
