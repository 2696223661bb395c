/*
 * Keeps one process-wide string-to-string map that is created on the first put and discarded on
 * clear, so lookups return null both for a missing key and before any put.
 */
package hybrid.util;

import java.util.HashMap;
import java.util.Map;

public class CacheMap {

    public static Map<String,String> cache;

    public static void clearCache() {
            if(cache!=null){
                cache.clear();
                // Nulling the map after clearing means the next putCached builds a fresh one.
                cache = null;
            }
    }
    public static String getCached(String key) {
        if(cache!=null && cache.size()>0){
            if (cache.containsKey(key)) {
                return cache.get(key);
            }
        }
        return null;
    }

    public static void putCached(String key, String value) {
        if(cache==null){
           cache = new HashMap<>(5);
        }
        cache.put(key, value);
    }

}
