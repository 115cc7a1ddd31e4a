// Stand-in for Play services' identity credential request: the credential type asked for, the
// option's data (client id, nonce ...) and the calling package.
package com.google.android.gms.identitycredentials;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class GetCredentialRequest implements Parcelable {
    public final String type;
    public final Bundle data;
    public final String callingPackage;

    public GetCredentialRequest(String type, Bundle data, String callingPackage) {
        this.type = type;
        this.data = data;
        this.callingPackage = callingPackage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three fields are written and read back in this fixed order, not in Play services'
        // own safe-parcel layout.
        dest.writeString(type);
        dest.writeBundle(data);
        dest.writeString(callingPackage);
    }

    public static final Creator<GetCredentialRequest> CREATOR = new Creator<GetCredentialRequest>() {
        @Override
        public GetCredentialRequest createFromParcel(Parcel source) {
            return new GetCredentialRequest(source.readString(), source.readBundle(GetCredentialRequest.class.getClassLoader()), source.readString());
        }

        @Override
        public GetCredentialRequest[] newArray(int size) {
            return new GetCredentialRequest[size];
        }
    };
}
