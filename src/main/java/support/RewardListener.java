package support;

import android.util.Log;

import com.galsalio.supercats.Activity3;

import rewarded.RewardedAdUnit;

/**
 * Gets the reward of a rewarded ad shown on the game screen, and logs it under its logTag.
 */
public class RewardListener implements RewardedAdUnit.OnRewardListener {
    public final Activity3 activity;

    public RewardListener(Activity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onUserEarnedReward(String type, int amount) {
        // Only logs, granting nothing; GameTest matches this exact text, so rewording it breaks
        // that test.
        Log.d(activity.logTag, "The user earned the reward: " + amount + " " + type);
    }
}
