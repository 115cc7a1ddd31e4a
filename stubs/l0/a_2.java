// Stand-in for androidx.credentials' ClearCredentialStateRequest under its compiled name.
package l0;

import android.os.Bundle;

public class a_2 {
    public final Bundle requestBundle = new Bundle();
}
