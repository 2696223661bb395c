/*
 * Holds one shared static string map that is created lazily on the first put and thrown away on
 * clear.
 */
package app.util6;

import java.util.HashMap;
import java.util.Map;

public class MemoryCache {
    public static Map<String, String> cache;

    public static void clearCache() {
        if (cache != null) {
            cache.clear();
            cache = null;
        }
    }

    public static String getCached(String key) {
        // A null result means the key is absent, no map exists yet, or a null value was stored.
        if (cache != null && cache.size() > 0 && cache.containsKey(key)) {
            return cache.get(key);
        }
        return null;
    }

    public static void putCached(String key, String value) {
        if (cache == null) {
            cache = new HashMap<>(5);
        }
        cache.put(key, value);
    }
}
