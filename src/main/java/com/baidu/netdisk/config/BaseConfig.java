/*
 * Base class for local configuration objects that forwards typed reads and writes to the
 * SettingsStore in mConfig. While mConfig is null, every read returns its default, has returns
 * false, and writes and removes do nothing. The one-argument getters supply the defaults false,
 * 0.0f, -1, -1L and "".
 */
package com.baidu.netdisk.config;

/**
 * 本地配置的基类，读写委托给SettingsStore。
 */
public abstract class BaseConfig {

    public SettingsStore mConfig;

    /**
     * Empty because each SettingsStore write already calls apply() itself.
     */
    public void commit() {
        // DO NOTHING
    }

    public void asyncCommit() {
        // DO NOTHING
    }

    /**
     * reset also clears SettingsStore's static instance, so a later getInstance returns a new,
     * uninitialized store. Nulling mConfig makes this config return defaults from then on.
     */
    public void destroyConfig() {
        if (mConfig != null) {
            mConfig.reset();
            mConfig = null;
        }
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (mConfig == null) {
            return defaultValue;
        }
        return mConfig.getBoolean(key, defaultValue);
    }

    public float getFloat(String key) {
        return getFloat(key, 0.0f);
    }

    public float getFloat(String key, float defaultValue) {
        if (mConfig == null) {
            return defaultValue;
        }
        return mConfig.getFloat(key, defaultValue);
    }

    public int getInt(String key) {
        // A stored -1 cannot be told apart from a missing key here; use has to check.
        return getInt(key, -1);
    }

    public int getInt(String key, int defaultValue) {
        if (mConfig == null) {
            return defaultValue;
        }
        return mConfig.getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return getLong(key, -1L);
    }

    public long getLong(String key, long defaultValue) {
        if (mConfig == null) {
            return defaultValue;
        }
        return mConfig.getLong(key, defaultValue);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        if (mConfig == null) {
            return defaultValue;
        }
        return mConfig.getString(key, defaultValue);
    }

    public boolean has(String key) {
        if (mConfig == null) {
            return false;
        } else {
            return mConfig.contains(key);
        }
    }

    public void putBoolean(String key, boolean value) {
        if (mConfig == null) {
            return;
        }
        mConfig.putBoolean2(key, value);
    }

    public void putFloat(String key, float value) {
        if (mConfig == null) {
            return;
        }
        mConfig.putFloat2(key, value);
    }

    public void putInt(String key, int value) {
        if (mConfig == null) {
            return;
        }
        mConfig.putInt2(key, value);
    }

    public void putLong(String key, long value) {
        if (mConfig == null) {
            return;
        }
        mConfig.putLong2(key, value);
    }

    public void putString(String key, String value) {
        if (mConfig == null) {
            return;
        }
        mConfig.putString2(key, value);
    }

    public void remove(String key) {
        if (mConfig != null) {
            mConfig.remove2(key);
        }
    }
}
