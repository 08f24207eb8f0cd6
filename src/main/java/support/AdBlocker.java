package support;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The block lists that the game screen checks each request against. BlocklistLoader fills them.
 */
public class AdBlocker {
    /**
     * Synchronized sets, because BlocklistLoader fills them on a background thread while requests
     * may already be checked.
     */
    public static final Set<String> blockedHosts = Collections.synchronizedSet(new HashSet<String>());
    public static final Set<String> blockedNames = Collections.synchronizedSet(new HashSet<String>());

    /**
     * True when the host or one of its parent domains is on the list.
     */
    public static boolean isBlockedHost(String host) {
        while (host != null) {
            if (blockedHosts.contains(host)) {
                return true;
            }
            // Drops the leftmost label each pass: ads.doubleclick.net, then doubleclick.net, then
            // net; a listed doubleclick.net never matches notdoubleclick.net.
            int dot = host.indexOf('.');
            host = dot < 0 ? null : host.substring(dot + 1);
        }
        return false;
    }
}
