/*
 * Groups the activity, ns and fragment watchers, all built on one shared monitor, so they start
 * and stop together.
 */
package com.tencent.bugly.proguard;

public final class CompositeWatcher extends WatcherBase {
    private final Watcher[] watchers;

    public CompositeWatcher(nm monitor) {
        this(monitor, new Watcher[]{
                new ActivityLeakWatcher(monitor),
                new ns(monitor),
                new FragmentLeakWatcher(monitor)
        });
    }

    private CompositeWatcher(nm monitor, Watcher[] watchers) {
        super(monitor);
        this.watchers = watchers;
    }

    @Override
    public final boolean start() {
        // Disabled watchers are skipped, but start still returns true and ignores each child's
        // result.
        for (Watcher watcher : this.watchers) {
            if (watcher.isEnabled()) {
                watcher.start();
            }
        }
        return true;
    }

    @Override
    public final void stop() {
        // Calls stop on every child, including those that start skipped because they were
        // disabled.
        for (Watcher watcher : this.watchers) {
            watcher.stop();
        }
    }
}
