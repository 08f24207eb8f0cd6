// Stand-in for the Play Store library's review service: it has a connector only when the Play
// Store app is installed.
package review;

import android.content.Context;
import android.content.pm.PackageManager;

import playcore.PlayLogger;
import playcore.ServiceConnector;

public class ReviewService {
    public static final PlayLogger logger = new PlayLogger("ReviewService");

    public final String packageName;
    public final ServiceConnector connector;

    public ReviewService(Context context) {
        packageName = context.getPackageName();
        connector = isInstalled(context, "com.android.vending") ? new ServiceConnector(logger) : null;
    }

    private static boolean isInstalled(Context context, String name) {
        try {
            context.getPackageManager().getPackageInfo(name, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
