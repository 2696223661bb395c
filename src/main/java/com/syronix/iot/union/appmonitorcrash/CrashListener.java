/*
 * Callback that receives a throwable together with an integer source value.
 */
package com.syronix.iot.union.appmonitorcrash;

public interface CrashListener {
    void recordException(Throwable throwable, int source);

}
