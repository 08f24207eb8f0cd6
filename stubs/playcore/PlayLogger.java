// Stand-in for the Play Store library's logger: writes to the "PlayCore" log tag.
package playcore;

import android.util.Log;

import java.util.Locale;

public class PlayLogger {
    public final String prefix;

    public PlayLogger(String name) {
        prefix = name + " : ";
    }

    public void info(String format, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", format(prefix, format, args));
        }
    }

    public static String format(String prefix, String format, Object... args) {
        return prefix + String.format(Locale.US, format, args);
    }
}
