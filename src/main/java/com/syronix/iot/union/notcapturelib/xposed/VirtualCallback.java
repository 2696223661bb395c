/*
 * One-method callback with no arguments, used to report that a suspect was found.
 */
package com.syronix.iot.union.notcapturelib.xposed;

public interface VirtualCallback {
    void findSuspect();
}
