/*
 * Shared destroy handling for activity watchers: it applies two ActivityLeakSolution fixes to the
 * activity, then passes the activity to the monitor's d method with an empty string.
 */
package com.tencent.bugly.proguard;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.tencent.rmonitor.common.logger.Logger;
import com.tencent.rmonitor.memory.leakdetect.ActivityLeakSolution;

public abstract class ActivityWatcherBase extends WatcherBase {
    public ActivityWatcherBase(nm monitor) {
        super(monitor);
    }

    public final void onActivityDestroy(@NonNull Activity activity) {
        ActivityLeakSolution.fixInputMethodManagerLeak(activity);
        ActivityLeakSolution.fixAudioManagerLeak(activity);
        // Only the call to d is guarded, so an exception there is logged and dropped; an exception
        // from either fix reaches the caller.
        try {
            this.monitor.d(activity, "");
        } catch (Exception e) {
            Logger.INSTANCE.exception("RMonitor_MemoryLeak_BaseActivityWatcher", e);
        }
    }
}
