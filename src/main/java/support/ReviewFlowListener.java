package support;

import android.app.Activity;
import android.util.Log;

import review.ReviewClient;

import tasks.OnCompleteListener;
import tasks.Task;

/**
 * Gets the answer to the in-app review request: launches the review flow when it succeeded, logs
 * the exception when it failed.
 */
public class ReviewFlowListener implements OnCompleteListener {
    public final Activity activity;
    public final ReviewClient manager;

    public ReviewFlowListener(Activity activity, ReviewClient manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public void onComplete(Task task) {
        if (task.isSuccessful()) {
            // getResult is read only after success.
            manager.launchReviewFlow(activity, task.getResult());
        } else {
            // A failure, such as no Play Store, is only logged; the app goes on without a review.
            Log.e("ReviewFlowListener", "The review request failed", task.getException());
        }
    }
}
