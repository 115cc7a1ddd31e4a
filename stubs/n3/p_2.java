// Stand-in for the ads SDK's request configuration: the highest ad content rating and the test
// device ids that every request of the SDK carries.
package n3;

import java.util.List;

public class p_2 {
    public final String a;
    public final List<String> b;

    public p_2(String maxAdContentRating, List<String> testDeviceIds) {
        this.a = maxAdContentRating;
        this.b = testDeviceIds;
    }
}
