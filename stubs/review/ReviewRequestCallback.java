// Stand-in for the Play Store library's callback of a review request: it completes the request
// with the review info, as the Play Store answers when a review may be asked.
package review;

import android.os.Bundle;

import tasks.TaskSource;

public class ReviewRequestCallback {
    private final ReviewService service;
    private final TaskSource<Object> result;

    /** request is the source the connector tracks; result is the one the answer completes. */
    public ReviewRequestCallback(ReviewService service, TaskSource<?> request, TaskSource<Object> result) {
        this.service = service;
        this.result = result;
    }

    public void onReviewInfo() {
        ReviewService.logger.info("onGetLaunchReviewFlowInfo(%s)", service.packageName);
        result.trySetResult(new Bundle());
    }
}
