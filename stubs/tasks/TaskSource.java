// Stand-in for the Play Store library's task source: the side that completes a task.
package tasks;

public class TaskSource<T> {
    public final Task<T> task = new Task<>();

    public boolean trySetResult(T result) {
        return task.complete(result, null);
    }
}
