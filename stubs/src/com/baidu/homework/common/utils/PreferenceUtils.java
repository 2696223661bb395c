// Stand-in for the vendor base library's preference util (not served): an enum key's value in its namespace's shared preferences.
package com.baidu.homework.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.homework.base.InitApplication;

public final class PreferenceUtils {
    public interface DefaultValueInterface {
        String getNameSpace();

        Object getDefaultValue();
    }

    public static SharedPreferences fetchPreference(String name) {
        return InitApplication.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static SharedPreferences of(DefaultValueInterface key) {
        return fetchPreference(key.getNameSpace());
    }

    private static String name(DefaultValueInterface key) {
        return ((Enum<?>) key).name();
    }

    public static boolean getBoolean(DefaultValueInterface key) {
        Object value = key.getDefaultValue();
        return of(key).getBoolean(name(key), value instanceof Boolean && (Boolean) value);
    }

    public static void setBoolean(DefaultValueInterface key, boolean value) {
        of(key).edit().putBoolean(name(key), value).apply();
    }

    public static int getInt(DefaultValueInterface key) {
        Object value = key.getDefaultValue();
        return of(key).getInt(name(key), value instanceof Number ? ((Number) value).intValue() : 0);
    }

    public static long getLong(DefaultValueInterface key) {
        Object value = key.getDefaultValue();
        return of(key).getLong(name(key), value instanceof Number ? ((Number) value).longValue() : 0L);
    }

    public static void setLong(DefaultValueInterface key, long value) {
        of(key).edit().putLong(name(key), value).apply();
    }
}
