// Stand-in for androidx.activity's ActivityResult under its other name: the same result, so one
// outcome serves both result listeners.
package activity;

import android.content.Intent;

public class ActivityOutcome extends result.ActivityOutcome {
    public ActivityOutcome(int resultCode, Intent data) {
        super(resultCode, data);
    }
}
