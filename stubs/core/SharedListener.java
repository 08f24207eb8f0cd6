// Stand-in for the Play Store library's listener that ends a request on its connector.
package core;

import playcore.ServiceConnector;

import tasks.OnCompleteListener;
import tasks.Task;
import tasks.TaskSource;

public class SharedListener implements OnCompleteListener {
    private final ServiceConnector connector;
    private final TaskSource<?> source;
    private final int requestCode;

    public SharedListener(ServiceConnector connector, TaskSource<?> source, int requestCode) {
        this.connector = connector;
        this.source = source;
        this.requestCode = requestCode;
    }

    @Override
    public void onComplete(Task task) {
        synchronized (connector.lock) {
            connector.pendingSources.remove(source);
        }
        connector.logger.info("Request %d finished.", requestCode);
    }
}
