// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.config;

import android.content.Context;
import android.content.SharedPreferences;
import com.baidu.netdisk.BaseApplication;

public final class PersonalConfig {
    private static final PersonalConfig INSTANCE = new PersonalConfig();

    public static PersonalConfig getInstance() { return INSTANCE; }

    private SharedPreferences sp() {
        return BaseApplication.mContext.getSharedPreferences("netdisk_personal_config", Context.MODE_PRIVATE);
    }
    public boolean getBoolean(String key, boolean def) { return sp().getBoolean(key, def); }
    public int getInt(String key, int def) { return sp().getInt(key, def); }
    public long getLong(String key, long def) { return sp().getLong(key, def); }
    public String getString(String key, String def) { return sp().getString(key, def); }
    public void putBoolean(String key, boolean v) { sp().edit().putBoolean(key, v).apply(); }
    public void putInt(String key, int v) { sp().edit().putInt(key, v).apply(); }
    public void putLong(String key, long v) { sp().edit().putLong(key, v).apply(); }
    public void putString(String key, String v) { sp().edit().putString(key, v).apply(); }
}
