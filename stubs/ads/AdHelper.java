// Stand-in for the ad service's helper: there is no ad network here, so no ad loads or shows.
package ads;

import android.app.Activity;
import android.widget.RelativeLayout;

public class AdHelper {
    public interface FinishListener {
        void finish();
    }

    public AdHelper(Activity activity) {
    }

    /** There is no ad to load. */
    public void loadAd() {
    }

    /** The container stays empty. */
    public void showBanner(RelativeLayout container) {
    }

    /** With no interstitial to show, the flow ends at once. */
    public void showInterstitial(FinishListener listener) {
        listener.finish();
    }
}
