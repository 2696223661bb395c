/* STAND-IN of the vendor base library (not served): posts work on the main thread. */
package com.baidu.homework.common.work;

import android.os.Handler;
import android.os.Looper;

public class TaskUtils {
    private static Handler mainHandler;

    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void postOnMain(Worker worker, long delayMillis) {
        getMainHandler().postDelayed(worker, delayMillis);
    }

    public static void removePostedWork(Worker worker) {
        getMainHandler().removeCallbacks(worker);
    }
}
