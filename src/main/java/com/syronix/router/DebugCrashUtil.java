/*
 * rethrow wraps any Throwable in a RuntimeException and throws it at once. crash hands the
 * Throwable to a CrashRunnable through ThreadUtils.runOrPostRunnable.
 */
package com.syronix.router;

import app.crash.CrashRunnable;
import app.thread.ThreadUtils;

public class DebugCrashUtil {
    public static void rethrow(Throwable t) {
        throw new RuntimeException("Throwable to Process!!!", t);
    }

    public static void crash(final Throwable t) {
        ThreadUtils.runOrPostRunnable(new CrashRunnable(t));
    }
}
