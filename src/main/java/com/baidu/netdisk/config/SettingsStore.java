/*
 * Wraps one SharedPreferences file, named by init's name followed by "netdisksettings", as a
 * lazily created, double-checked singleton. init must be called first. Until then, and whenever
 * the account checker returns false, every read returns its default, contains returns false, and
 * writes and removes are dropped. isAvailable is the gate every accessor calls, and it also opens
 * the preferences the first time it passes. Writes use apply(), so they reach memory at once and
 * disk asynchronously.
 */
package com.baidu.netdisk.config;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 *
 * 对SharedPreferences的封装。
 * 通过单例实现进程的SharedPreferences唯一化。
 *
 */
public class SettingsStore {

    private String prefsName;
    private SharedPreferences preferences;
    private Context context;
    private boolean initialized;
    private IAccountChecker accountChecker;

    /**
     * Volatile so that double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile SettingsStore sInstance = null;

    /**
     * 获取持有SharedPreferences的单例实例对象
     * */
    public static SettingsStore getInstance() {
        if(sInstance == null){
            synchronized (SettingsStore.class){
                if(sInstance == null){
                    sInstance = new SettingsStore();
                }
            }
        }
        return sInstance;
    }

    public void init(@NonNull Context context, @NonNull String name, @Nullable IAccountChecker checker) {
        this.context = context;
        // For example, name "123" gives the file "123netdisksettings". The file is opened later,
        // in isAvailable; if it is already open, a new name has no effect until reset clears
        // preferences.
        this.prefsName = name + "netdisksettings";
        this.accountChecker = checker;
        initialized = true;
    }

    public void putFloat2(String key, float value) {
        if(isAvailable()) {
            preferences.edit().putFloat(key, value).apply();
        }
    }

    public void putInt2(String key, int value) {
        if(isAvailable()) {
            preferences.edit().putInt(key, value).apply();
        }
    }

    public void putLong2(String key, long value) {
        if(isAvailable()) {
            preferences.edit().putLong(key, value).apply();
        }
    }

    public void putString2(String key, String value) {
        if(isAvailable()) {
            preferences.edit().putString(key, value).apply();
        }
    }

    public void putBoolean2(String key, boolean value) {
        if(isAvailable()) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    public boolean contains(String key) {
        return isAvailable() && preferences.contains(key);
    }

    public float getFloat(String key, float defaultValue) {
        if(isAvailable()) {
            return preferences.getFloat(key, defaultValue);
        }

        return defaultValue;
    }

    public int getInt(String key, int defaultValue) {
        if(isAvailable()) {
            return preferences.getInt(key, defaultValue);
        }

        return defaultValue;
    }

    public long getLong(String key, long defaultValue) {
        if(isAvailable()) {
            return preferences.getLong(key, defaultValue);
        }

        return defaultValue;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        if(isAvailable()) {
            return preferences.getString(key, defaultValue);
        }

        return defaultValue;
    }

    /**
     * Returns this object to the uninitialized state and drops the singleton; any code still
     * holding this reference gets only defaults and no-op writes until init is called on it again.
     */
    public void reset(){
        context = null;
        prefsName = null;
        accountChecker = null;
        preferences = null;
        initialized = false;
        sInstance = null;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if(isAvailable()) {
            return preferences.getBoolean(key, defaultValue);
        }

        return defaultValue;
    }

    public void remove2(String key) {
        if(isAvailable()) {
            preferences.edit().remove(key).apply();
        }
    }

    /**
     * The checks run in order: initialization, then the account, then the lazy open. When the
     * checker fails, the method returns false on that call but keeps the opened preferences for
     * later calls.
     */
    public boolean isAvailable() {
        if(!initialized) {
            return false;
        }

        // The checker is optional; with a null checker, no account check is made.
        if(accountChecker != null && !accountChecker.checkAccount()) {
            return false;
        }

        if(preferences == null) {
            preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }

        return true;
    }
}
