/*
 * Fragment counterpart of the activity watcher. start registers this object with jz.b.zQ and stop
 * removes it. Fragments whose view or whole instance is destroyed are passed, when non-null, to
 * the monitor's d with an empty string.
 */
package com.tencent.bugly.proguard;

public final class FragmentLeakWatcher extends WatcherBase implements ka {
    public FragmentLeakWatcher(nm monitor) {
        super(monitor);
    }

    @Override
    public final void onFragmentPreAttached(Object obj) {
    }

    @Override
    public final boolean start() {
        jz.b.zQ.a(this);
        return true;
    }

    @Override
    public final void stop() {
        jz.b.zQ.b(this);
    }

    @Override
    public final boolean isEnabled() {
        // The enabled state comes from the xz flag on ne.hF().
        return ne.hF().xz;
    }

    @Override
    public final void onFragmentResumed(Object obj) {
    }

    @Override
    public final void onFragmentViewDestroyed(Object obj) {
        if (obj != null) {
            this.monitor.d(obj, "");
        }
    }

    /**
     * Both view destruction and fragment destruction call d, so one fragment can be passed twice.
     */
    @Override
    public final void onFragmentDestroyed(Object obj) {
        if (obj != null) {
            this.monitor.d(obj, "");
        }
    }
}
