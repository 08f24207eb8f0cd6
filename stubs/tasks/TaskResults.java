// Stand-in for the Play Store library's ready-made tasks.
package tasks;

public class TaskResults {
    public static <T> Task<T> failed(Exception exception) {
        Task<T> task = new Task<>();
        task.complete(null, exception);
        return task;
    }
}
