// Stand-in for androidx.activity's ActivityResultCallback for activity results.
package result;

public interface ActivityResultListener {
    void onActivityResult(ActivityOutcome activityResult);
}
