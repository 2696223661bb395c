/*
 * Reads int and boolean settings keyed by enum constants that implement DefaultValueInterface. The
 * constant's namespace picks the SharedPreferences file and its enum name is the key. A key that
 * was never stored falls back to the constant's own default, or to 0 or false when that default is
 * null. SharedPreferences objects are cached per namespace with double-checked locking on the
 * class.
 */
package com.syronix.preference;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.collection.ArrayMap;

import com.syronix.export.HybridCommon;

public class HybridPreferenceUtil {
    /**
     * Maps a namespace to its SharedPreferences. getPreferences reads and writes it only while
     * holding the HybridPreferenceUtil class lock.
     */
    public static ArrayMap<String, SharedPreferences> preferenceCache = new ArrayMap<>();

    public interface DefaultValueInterface {
        String getNameSpace();
        Object getDefaultValue();
    }

    public static <T extends DefaultValueInterface> int getInt(T keyEnum) {
        SharedPreferences preferences = getPreferences(keyEnum);
        String key = getKeyName(keyEnum);
        int value = 0;
        if (preferences.contains(key)) {
            value = preferences.getInt(key, 0);
        } else {
            // Reached only when the key was never written. A null default leaves 0, and a default
            // that is not an Integer throws ClassCastException at the cast.
            Object defValue = keyEnum.getDefaultValue();
            if (defValue != null) {
                value = (Integer) defValue;
            }
        }
        return value;
    }

    public static <T extends DefaultValueInterface> boolean getBoolean(T keyEnum) {
        SharedPreferences preferences = getPreferences(keyEnum);
        String key = getKeyName(keyEnum);
        boolean value = false;
        if (preferences.contains(key)) {
            value = preferences.getBoolean(key, false);
        } else {
            Object defValue = keyEnum.getDefaultValue();
            if (defValue != null) {
                // Same fallback as getInt. A null default yields false, and a non-Boolean default
                // throws ClassCastException.
                value = (Boolean) defValue;
            }
        }
        return value;
    }

    public static <T extends DefaultValueInterface> String getKeyName(T keyEnum) {
        // keyEnum must really be an enum, or this cast throws ClassCastException. For example, a
        // constant named SOUND gives the key "SOUND".
        return ((Enum<?>) keyEnum).name();
    }

    /**
     * One SharedPreferences per namespace, created under the class lock. For example, namespace
     * "a" uses the file "com.syronix.HybridPreferenceUtil.a".
     */
    public static <T extends DefaultValueInterface> SharedPreferences getPreferences(T keyEnum) {
        String key = keyEnum.getNameSpace();
        SharedPreferences preferences;
        synchronized (HybridPreferenceUtil.class) {
            preferences = preferenceCache.get(key);
        }
        if (preferences == null) {
            synchronized (HybridPreferenceUtil.class) {
                // Checked again under the lock because two threads can both see null above. The
                // second thread then reuses the cached instance, so each namespace keeps a single
                // object.
                if (preferenceCache.get(key) == null) {
                    preferences = HybridCommon.getApplication().getSharedPreferences(
                            "com.syronix.HybridPreferenceUtil." + keyEnum.getNameSpace(),
                            Context.MODE_MULTI_PROCESS);
                    preferenceCache.put(key, preferences);
                } else {
                    preferences = preferenceCache.get(key);
                }
            }
        }
        return preferences;
    }
}
