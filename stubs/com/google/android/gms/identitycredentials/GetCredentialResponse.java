// Stand-in for Play services' identity credential answer: the credential's type and data.
package com.google.android.gms.identitycredentials;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class GetCredentialResponse implements Parcelable {
    public final String type;
    public final Bundle data;

    public GetCredentialResponse(String type, Bundle data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two fields are written and read back in this order, not in Play services' own
        // safe-parcel layout.
        dest.writeString(type);
        dest.writeBundle(data);
    }

    public static final Creator<GetCredentialResponse> CREATOR = new Creator<GetCredentialResponse>() {
        @Override
        public GetCredentialResponse createFromParcel(Parcel source) {
            return new GetCredentialResponse(source.readString(), source.readBundle(GetCredentialResponse.class.getClassLoader()));
        }

        @Override
        public GetCredentialResponse[] newArray(int size) {
            return new GetCredentialResponse[size];
        }
    };
}
