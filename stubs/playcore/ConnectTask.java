// Stand-in for the Play Store library's connect step. There is no review service to bind here:
// a request still pending on the connector goes straight to its callback.
package playcore;

import review.ReviewRequestCallback;

import tasks.TaskSource;

public class ConnectTask implements Runnable {
    private final ServiceConnector connector;
    private final TaskSource<?> source;
    private final ReviewRequestCallback callback;

    public ConnectTask(ServiceConnector connector, TaskSource<?> source, ReviewRequestCallback callback) {
        this.connector = connector;
        this.source = source;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean pending;
        synchronized (connector.lock) {
            pending = connector.pendingSources.contains(source);
        }
        if (pending) {
            callback.onReviewInfo();
        }
    }
}
