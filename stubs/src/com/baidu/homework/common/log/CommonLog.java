// Stand-in for the vendor's log utility (not served): one tagged logger per name, writing to
// android.util.Log. isLogEnable (the vendor's signed switch for release logging) answers false.
package com.baidu.homework.common.log;

import android.util.Log;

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

    public void d(String message) {
        Log.d(tag, String.valueOf(message));
    }

    public void i(String message) {
        Log.i(tag, String.valueOf(message));
    }

    public void e(String message) {
        Log.e(tag, String.valueOf(message));
    }
}
