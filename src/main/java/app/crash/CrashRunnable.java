/*
 * Runnable that, when run, passes its stored Throwable to DebugCrashUtil.rethrow; the trailing
 * throw null runs only if that call returns.
 */
package app.crash;

import com.syronix.router.DebugCrashUtil;

public final class CrashRunnable implements Runnable {
    public final Throwable throwable;

    public CrashRunnable(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public final void run() {
        DebugCrashUtil.rethrow(throwable);
        throw null;
    }
}
