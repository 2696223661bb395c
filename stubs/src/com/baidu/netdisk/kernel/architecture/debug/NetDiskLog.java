// Stand-in for the net-disk SDK (vendor code not in the project): only the members the app calls.
package com.baidu.netdisk.kernel.architecture.debug;

import android.util.Log;

public final class NetDiskLog {
    private static boolean debug = false;

    public static boolean isDebug() { return debug; }
    public static void setDebug(boolean value) { debug = value; }

    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void d(String tag, String msg, Throwable t) { Log.d(tag, String.valueOf(msg), t); }
    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void w(String tag, String msg, Throwable t) { Log.w(tag, String.valueOf(msg), t); }
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg, Throwable t) { Log.e(tag, String.valueOf(msg), t); }
}
