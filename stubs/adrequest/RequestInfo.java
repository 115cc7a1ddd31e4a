// Stand-in for the ads SDK's query request: the ad format and the request's extras.
package adrequest;

import android.os.Bundle;

public class RequestInfo {
    public final Bundle request;

    public RequestInfo(Bundle request) {
        this.request = request;
    }
}
