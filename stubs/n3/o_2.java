// Stand-in for the ads SDK's reward listener: a rewarded ad calls c with the reward the user earned.
package n3;

import com.google.android.gms.internal.ads.fr;

public interface o_2 {
    void c(fr reward);
}
