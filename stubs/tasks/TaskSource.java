// Stand-in for Play services' TaskCompletionSource: completes its task once.
package tasks;

public class TaskSource {
    public final Task task = new Task();

    public void setResult(Object result) {
        task.complete(result, null);
    }

    public void setException(Exception error) {
        task.complete(null, error);
    }
}
