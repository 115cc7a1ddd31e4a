// Stand-in for Play services' parcel codec: a nullable Parcelable is a presence int (0 or 1) and
// then its fields.
package parcels;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelHelper {
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        value.writeToParcel(parcel, 0);
    }

    public static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
