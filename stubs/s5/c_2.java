// Stand-in for Play services' OnFailureListener under its compiled name: d gets the task's error.
package s5;

public interface c_2 {
    void d(Exception error);
}
