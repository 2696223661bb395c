/*
 * Contract for watchers: report whether enabled, start, and stop.
 */
package com.tencent.bugly.proguard;

public interface Watcher {
    boolean isEnabled();
    boolean start();
    void stop();
}
