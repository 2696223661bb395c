/*
 * Reads and writes antispam string values in a SharedPreferences file named per process, and holds
 * a cached key in a volatile field. Every read and write first calls ensureInitialized, which
 * lazily resolves the current process name and derives the file name from it.
 */
package app.crypto2;

import android.text.TextUtils;

import com.baidu.homework.base.InitApplication;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.ProcessUtils;

/**
 * 防刷SharedPreferences存储
 */
public class AntispamStore {

    /**
     * SharedPreferences文件名
     */
    public static String prefsName;
    /**
     * 进程名
     */
    public static String processName;
    public static volatile String cachedKey;

    public static synchronized void ensureInitialized() {
        if (TextUtils.isEmpty(processName) || TextUtils.isEmpty(prefsName)) {
            processName = ProcessUtils.getCurrentProcessName(InitApplication.getApplication());
            // A process named app:push gets the file app:push_antispam, so each process keeps its
            // own values.
            prefsName = processName + "_antispam";
        }
    }

    public static synchronized String getProcessName() {
        ensureInitialized();
        return processName;
    }

    public static final String getStoredValue(String key) {
        ensureInitialized();
        // A missing key reads as an empty string.
        return PreferenceUtils.fetchPreference(prefsName).getString(key, "");
    }

    public static String getCachedKey() {
        return cachedKey;
    }

    public static boolean isMainProcess() {
        return InitApplication.getApplication().getPackageName().equals(getProcessName());
    }

    public static final void putStoredValue(String key, String value) {
        ensureInitialized();
        // apply writes to disk asynchronously, so readers see the value at once, but it may not
        // yet be persisted.
        PreferenceUtils.fetchPreference(prefsName).edit().putString(key, value).apply();
    }
}
