// Stand-in for Play services' API call metadata: extras sent after each request parcel.
package gmsapi;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class CallMetadata implements Parcelable {
    public final Bundle extras;

    public CallMetadata(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(extras);
    }

    public static final Creator<CallMetadata> CREATOR = new Creator<CallMetadata>() {
        @Override
        public CallMetadata createFromParcel(Parcel source) {
            return new CallMetadata(source.readBundle(CallMetadata.class.getClassLoader()));
        }

        @Override
        public CallMetadata[] newArray(int size) {
            return new CallMetadata[size];
        }
    };
}
