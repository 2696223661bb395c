/*
 * STAND-IN for the log helper of the headset chip vendor's BLE library (not served by the registry):
 * only the members the app calls, written to android.util.Log.
 */
package com.qualcomm.qti.libraries.ble;

import android.util.Log;

public final class BleLog {
    private static final String TAG = "BleLog";

    private BleLog() {
    }

    public static void a(String msg) {
        Log.i(TAG, msg);
    }

    public static void b(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void c(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
