/*
 * Reads typed values from SharedPreferences files chosen by each key's namespace. Keys are enum
 * constants implementing PreferenceKey: the namespace picks the file, the enum name is the entry
 * name, and the key's default is returned when the entry is absent. Opened preference objects are
 * cached per namespace.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.collection.ArrayMap;

import hybrid.router.AppHolder;

@SuppressWarnings("unused")
public class PrefUtil {
    public interface PreferenceKey {
        String getNameSpace();
        Object getDefaultValue();
    }

    public static ArrayMap<String, SharedPreferences> preferencesCache = new ArrayMap<>();

    public static <T extends PreferenceKey> SharedPreferences getPreferences(T prefKey) {
        String nameSpace = prefKey.getNameSpace();
        SharedPreferences preferences;
        synchronized (PrefUtil.class) {
            preferences = preferencesCache.get(nameSpace);
        }
        // The check is repeated under the class lock, so two threads that miss the cache together
        // still store and return one instance per namespace.
        if (preferences == null) {
            synchronized (PrefUtil.class) {
                if (preferencesCache.get(nameSpace) == null) {
                    preferences = AppHolder.getContext().getSharedPreferences(
                            "com.syronix.HybridPreferenceUtil." + prefKey.getNameSpace(),
                            Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
                    preferencesCache.put(nameSpace, preferences);
                } else {
                    preferences = preferencesCache.get(nameSpace);
                }
            }
        }
        return preferences;
    }

    public static <T extends PreferenceKey> String getKeyName(T prefKey) {
        // Requires prefKey to be an enum constant; any other implementation throws
        // ClassCastException.
        return ((Enum)prefKey).name();
    }

    public static <T extends PreferenceKey> boolean getBoolean(T prefKey) {
        SharedPreferences preferences = getPreferences(prefKey);
        String keyName = getKeyName(prefKey);
        if (preferences.contains(keyName)) {
            return preferences.getBoolean(keyName, false);
        } else {
            // A default that is not a Boolean throws ClassCastException, and a null default yields
            // false.
            Boolean b = (Boolean) prefKey.getDefaultValue();
            return b != null ? b : false;
        }
    }

    public static <T extends PreferenceKey> int getInt(T prefKey) {
        SharedPreferences preferences = getPreferences(prefKey);
        String keyName = getKeyName(prefKey);
        if (preferences.contains(keyName)) {
            return preferences.getInt(keyName, 0);
        } else {
            // The same rule as in getBoolean applies: a null default gives 0.
            Integer i = (Integer) prefKey.getDefaultValue();
            return i != null ? i : 0;
        }
    }
}
