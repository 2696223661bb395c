/*
 * Stores the monitor that subclasses call into, and treats every watcher as enabled unless a
 * subclass overrides isEnabled.
 */
package com.tencent.bugly.proguard;

public abstract class WatcherBase implements Watcher {
    public final nm monitor;

    public WatcherBase(nm monitor) {
        this.monitor = monitor;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
