// Stand-in for the same parcel codec under the remote client's name (ParcelHelper's members).
package remote;

import parcels.ParcelHelper;

public class ParcelCodec extends ParcelHelper {
}
