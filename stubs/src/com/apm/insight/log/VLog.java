/* STAND-IN for the APM Insight log SDK (not served): writes to android.util.Log. */
package com.apm.insight.log;

import android.util.Log;

public final class VLog {
    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void i(String tag, String msg) { Log.i(tag, msg); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
}
