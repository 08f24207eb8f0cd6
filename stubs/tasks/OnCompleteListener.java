// Stand-in for the Play Store library's task listener.
package tasks;

public interface OnCompleteListener {
    void onComplete(Task task);
}
