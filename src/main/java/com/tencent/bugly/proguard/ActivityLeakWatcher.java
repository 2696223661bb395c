/*
 * Watches activities for leak checks: start registers a LifecycleCallback callback whose onDestroy
 * passes each destroyed activity to onActivityDestroy from the base class, and stop unregisters
 * that same callback.
 */
package com.tencent.bugly.proguard;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.tencent.bugly.common.utils.AndroidVersion;
import com.tencent.rmonitor.common.lifecycle.IActivityStateCallback;
import com.tencent.rmonitor.common.lifecycle.LifecycleCallback;

public final class ActivityLeakWatcher extends ActivityWatcherBase {
    private final IActivityStateCallback callback = new jv() {
        @Override
        public final void onDestroy(@NonNull Activity activity) {
            ActivityLeakWatcher.this.onActivityDestroy(activity);
        }
    };

    public ActivityLeakWatcher(nm monitor) {
        super(monitor);
    }

    @Override
    public final boolean start() {
        // Always returns true; because the callback field is final, stop removes the same instance
        // that start added.
        LifecycleCallback.register(this.callback);
        return true;
    }

    @Override
    public final void stop() {
        LifecycleCallback.unRegister(this.callback);
    }

    @Override
    public final boolean isEnabled() {
        // The watcher runs only when AndroidVersion.isOverIceScreamSandwich returns true.
        return AndroidVersion.isOverIceScreamSandwich();
    }
}
