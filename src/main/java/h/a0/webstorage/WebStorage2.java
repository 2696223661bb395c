package h.a0.webstorage;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.homework.base.InitApplication;

import java.util.HashMap;

/**
 * In-memory cache plus SharedPreferences-backed storage ("h5_storage") for H5 pages.
 */
public class WebStorage2 {
    /**
     * Created lazily on first get or put, and shared by every caller.
     */
    public static HashMap<String, String> cache;

    /**
     * Returns "" for an empty key or a missing key, but null if null was stored.
     */
    public static String getCache(String key) {
        if (!TextUtils.isEmpty(key)) {
            if (null == cache) {
                cache = new HashMap<>();
            }
            if (cache.containsKey(key)) {
                return cache.get(key);
            }
        }
        return "";
    }

    /**
     * Get the string value stored under the given key in the persistent storage.
     */
    public static String getLocalStorage(String keyName) {
        // Returns "" when the key is empty or nothing is stored under it.
        if (!TextUtils.isEmpty(keyName)) {
            return InitApplication.getApplication().getSharedPreferences("h5_storage", Context.MODE_PRIVATE).getString(keyName, "");
        }
        return "";
    }

    public static void removeCache(String key) {
        if (cache != null && !TextUtils.isEmpty(key)) {
            cache.remove(key);
        }
    }

    /**
     * Remove the string value stored under the given key from the persistent storage.
     */
    public static void removeLocalStorage(String keyName) {
        if (!TextUtils.isEmpty(keyName)) {
            // apply() writes to disk in the background, so this call returns before the write
            // finishes.
            InitApplication.getApplication().getSharedPreferences("h5_storage", Context.MODE_PRIVATE).edit().remove(keyName).apply();
        }
    }

    /**
     * A null value is stored, and getCache then returns null rather than "".
     */
    public static void putCache(String key, String object) {
        if (!TextUtils.isEmpty(key)) {
            if (null == cache) {
                cache = new HashMap<>();
            }
            cache.put(key, object);
        }
    }

    /**
     * Put a non-empty string value under the given key into the persistent storage.
     */
    public static void putLocalStorage(String keyName, String object) {
        // An empty value is ignored, so it cannot clear a key; use removeLocalStorage for that.
        if (!TextUtils.isEmpty(keyName) && !TextUtils.isEmpty(object)) {
            InitApplication.getApplication().getSharedPreferences("h5_storage", Context.MODE_PRIVATE).edit().putString(keyName, object).apply();
        }
    }
}
