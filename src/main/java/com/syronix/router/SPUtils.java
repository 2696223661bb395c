/*
 * Stores and reads router settings and JSON-encoded objects in one private SharedPreferences store
 * named sp_router. Every method looks the store up again through HybridCommon.e() rather than
 * caching it, so there is no shared field. Writes go through apply(), which updates memory at once
 * and saves to disk in the background, so a read right after a write sees the new value. Objects
 * are turned to and from JSON by JsonUtils and saved as strings.
 */
package com.syronix.router;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.syronix.export.HybridCommon;

import h.p.a.utils.JsonUtils;

import java.lang.reflect.Type;

public class SPUtils {
    public static String getString(String key) {
        // A missing key gives "", not null, so callers test for emptiness.
        return HybridCommon.e().getSharedPreferences("sp_router", Context.MODE_PRIVATE).getString(key, "");
    }

    public static int getInt(String key) {
        // A missing key gives -1, which cannot be told apart from a stored -1.
        return HybridCommon.e().getSharedPreferences("sp_router", Context.MODE_PRIVATE).getInt(key, -1);
    }

    public static void preLoad() {
        // Getting the store early lets its file start loading before the first real read needs it.
        HybridCommon.e().getSharedPreferences("sp_router", Context.MODE_PRIVATE);
    }

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    public static void saveInt(String key, int integer) {
        HybridCommon.e().getSharedPreferences("sp_router", Context.MODE_PRIVATE)
                .edit().putInt(key, integer).apply();
    }

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    public static void saveString(String key, String value) {
        HybridCommon.e().getSharedPreferences("sp_router", Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }

    public static void setBoolean(String key, boolean value) {
        HybridCommon.e().getSharedPreferences("sp_router", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return HybridCommon.e().getSharedPreferences("sp_router", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static void setObject(String key, Object value) {
        SharedPreferences preferences = HybridCommon.e().getSharedPreferences("sp_router", Context.MODE_PRIVATE);
        // A null value writes nothing, so any earlier value under the key stays.
        if (value != null) {
            preferences.edit().putString(key, JsonUtils.toJson(value)).apply();
        }
    }

    public static <E> E getObject(String key, Class<E> classOfT) {
        SharedPreferences preferences = HybridCommon.e().getSharedPreferences("sp_router", Context.MODE_PRIVATE);
        // Unlike the Type overload, a missing key passes null on to JsonUtils instead of returning
        // early.
        return JsonUtils.fromJson(preferences.getString(key, null), classOfT);
    }

    public static <E> E getObject(String key, Type type) {
        SharedPreferences preferences = HybridCommon.e().getSharedPreferences("sp_router", Context.MODE_PRIVATE);
        String json = preferences.getString(key, null);
        // A missing or empty entry returns null without asking JsonUtils to parse it.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtils.fromJson(json, type);
    }

}
