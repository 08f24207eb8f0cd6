// Stand-in for the ad service's load callback.
package adcallbacks;

import adsdk.AdLoadError;

public interface AdLoadCallback {
    void onAdFailedToLoad(AdLoadError error);

    void onAdLoaded(Object ad);
}
