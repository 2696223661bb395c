/*
 * Lazily builds one shared instance that, only when NetDiskLog reports a debug build and storage
 * is mounted, looks for a file named netdiskdebugset in the storage directory. If that file
 * exists, it is read once, at construction, into a map of trimmed key=value pairs. getURL then
 * looks up keys in that map. In any other case, getURL returns null and the map is never built.
 */
package com.baidu.netdisk.kernel.architecture.debug;

import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.baidu.netdisk.utils.StorageUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

/**
 * 调试版本，地址设置单例类
 */
public class DebugSetConfig {
    private static DebugSetConfig mInstance;
    private static final String TAG = "DebugSetConfig";
    private static final String DB_CONFIG_NAME = "netdiskdebugset";
    private boolean mIsDebugSet;

    /**
     * Reads the whole file in its constructor; later lookups use only the in-memory map.
     */
    public class IniReader {
        private HashMap<String, String> mProps = new HashMap<String, String>();

        private IniReader(File filename) throws IOException {
            BufferedReader reader = new BufferedReader(new FileReader(filename));
            read(reader);
            reader.close();
        }

        @Nullable
        private String getValue(String key) {
            return mProps.get(key);
        }

        /**
         * Splits at the first '=', so "host = a=b" gives key "host" and value "a=b". Lines without
         * '=' are dropped, and a repeated key keeps its last value.
         */
        private void parseLine(String line) {

            line = line.trim();

            // readLine strips line terminators, so this matches any line containing '='.
            if (line.matches(".*=.*") == true) {

                int equalIndex = line.indexOf('=');

                String key = line.substring(0, equalIndex);
                String value = line.substring(equalIndex + 1);
                mProps.put(key.trim(), value.trim());
            }
        }

        private void read(BufferedReader reader) throws IOException {
            String line;

            while ((line = reader.readLine()) != null) {
                // Whitespace-only lines pass this check but contain no '=', so parseLine drops
                // them.
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                parseLine(line);
            }
        }
    }

    private IniReader miniReader;

    public static DebugSetConfig getInstance() {
        if (mInstance == null) {
            mInstance = new DebugSetConfig();
        }
        return mInstance;
    }

    /**
     * In a non-debug build, this returns early, leaving mIsDebugSet false and miniReader null.
     */
    private DebugSetConfig() {
        if (!NetDiskLog.isDebug()) {
            return;
        }
        try {
            File filename = null;
            // When storage is not mounted, filename stays null and mIsDebugSet stays false, so no
            // reader is built.
            if(StorageUtils.getStorageState().equals(Environment.MEDIA_MOUNTED)) {
                filename = new File(StorageUtils.getStorageDirectory(), DB_CONFIG_NAME);
                mIsDebugSet = filename.exists();
            }

            if (mIsDebugSet) {
                miniReader = new IniReader(filename);
            }
        } catch (FileNotFoundException e) {
            // If reading fails after the file was found, mIsDebugSet stays true while miniReader
            // stays null. In that case, isDebugSet returns true but getURL returns null.
            NetDiskLog.e(TAG, e.getMessage(), e);
        } catch (IOException e) {
            NetDiskLog.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Returns null for an empty key, a non-debug build, a file that was not loaded, or a key
     * absent from the file.
     */
    public String getURL(String key) {

        String value = null;
        if (NetDiskLog.isDebug() && !TextUtils.isEmpty(key) && miniReader != null) {
            value = miniReader.getValue(key);
        }

        return value;
    }

    /**
     * Reflects only whether the file existed at construction, not whether it was parsed.
     */
    public boolean isDebugSet() {
        return mIsDebugSet;
    }
}
