// Stand-in for the ad service's rewarded ad: there is no ad network here, so a load finds no ad
// unless a test has offered one.
package rewarded;

import adcallbacks.AdLoadCallback;

import adsdk.AdLoadError;
import adsdk.AdRequestData;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedAdUnit {
    public interface OnRewardListener {
        void onUserEarnedReward(String type, int amount);
    }

    /** The ad that the next load hands out, once; only a test sets it. */
    public static RewardedAdUnit offered;

    public final String type;
    public final int amount;

    public RewardedAdUnit(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    /** Answers later, on the main thread, as an ad network does. */
    public static void load(Context context, String adUnitId, AdRequestData request, final AdLoadCallback callback) {
        final RewardedAdUnit ad = offered;
        offered = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ad != null) {
                    callback.onAdLoaded(ad);
                } else {
                    callback.onAdFailedToLoad(new AdLoadError(3, "No ad to show."));
                }
            }
        });
    }

    /**
     * Grants the reward at once without showing an ad, unlike a real one.
     */
    public void show(Activity activity, OnRewardListener listener) {
        listener.onUserEarnedReward(type, amount);
    }
}
