// Stand-in for the identity service's clear-state request: the package whose sign-in state goes.
package requests;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestParams implements Parcelable {
    public final String callerPackage;

    public RequestParams(String callerPackage) {
        this.callerPackage = callerPackage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(callerPackage);
    }

    public static final Creator<RequestParams> CREATOR = new Creator<RequestParams>() {
        @Override
        public RequestParams createFromParcel(Parcel source) {
            return new RequestParams(source.readString());
        }

        @Override
        public RequestParams[] newArray(int size) {
            return new RequestParams[size];
        }
    };
}
