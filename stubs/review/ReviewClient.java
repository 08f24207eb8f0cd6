// Stand-in for the Play Store library's review manager: the review flow it launches completes at
// once and shows no card.
package review;

import android.app.Activity;

import tasks.Task;
import tasks.TaskSource;

public class ReviewClient {
    public final ReviewService service;

    public ReviewClient(ReviewService service) {
        this.service = service;
    }

    public Task<Void> launchReviewFlow(Activity activity, Object reviewInfo) {
        ReviewService.logger.info("launchReviewFlow(%s)", service.packageName);
        TaskSource<Void> flow = new TaskSource<>();
        flow.trySetResult(null);
        return flow.task;
    }
}
