package com.baidu.homework.common.log;

import android.util.Log;

/**
 * Stand-in for the base library's tagged logger (not served): logs to logcat. Logging enabled by a
 * signed switch is never enabled here.
 */
public class CommonLog {
    private final String tag;

    private CommonLog(String tag) {
        this.tag = tag;
    }

    public static CommonLog getLog(String tag) {
        return new CommonLog(tag);
    }

    public static boolean isLogEnable(String publicKey) {
        return false;
    }

    public void d(String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void i(String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void e(String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
