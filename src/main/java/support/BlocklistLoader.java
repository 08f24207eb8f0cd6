package support;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Set;

/**
 * Reads the block lists shipped in the app's assets into AdBlocker, off the main thread.
 */
public class BlocklistLoader extends AsyncTask<Void, Void, Void> {
    public final Context context;

    public BlocklistLoader(Context context) {
        // The application context, so a task still running holds no screen alive.
        this.context = context.getApplicationContext();
    }

    @Override
    protected Void doInBackground(Void... params) {
        read("blocked_hosts.txt", AdBlocker.blockedHosts);
        read("blocked_names.txt", AdBlocker.blockedNames);
        return null;
    }

    /** Adds each non-empty line of the asset to the list. */
    private void read(String asset, Set<String> list) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(asset)))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // Lines are trimmed before they are added, and duplicates collapse in the set.
                if (!line.trim().isEmpty()) {
                    list.add(line.trim());
                }
            }
        } catch (IOException e) {
            // A missing or broken asset is only logged; lines already read stay, and the other
            // list still loads.
            Log.e("BlocklistLoader", "Cannot read " + asset, e);
        }
    }
}
