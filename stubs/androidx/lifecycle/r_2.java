// Stand-in for the lifecycle library's LifecycleOwner under its compiled name (a fragment's view
// owner).
package androidx.lifecycle;

public interface r_2 {
}
