// Stand-in for androidx.activity's ActivityResultCallback under its other name.
package activity;

public interface ResultCallback {
    void onActivityResult(Object result);
}
