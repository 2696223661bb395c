// Stand-in for the vendor's activity status tracker (not served): follows the activities' lifecycle and the foreground.
package com.dradenor.base;

import android.app.Activity;
import android.app.Application;
import app.activity.ActivityLifecycleAdapter;

import java.util.ArrayList;
import java.util.List;

public class ApplicationStatus {
    public interface ForeBackgroundSwitchCallback {
        void onEnterForeground();

        void onEnterBackground();
    }

    private static boolean initialized;
    private static int started;
    private static final List<ForeBackgroundSwitchCallback> callbacks = new ArrayList<>();

    public static boolean n() {
        return isInitialized();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isForeground() {
        return started > 0;
    }

    public static void addForeBackgroundSwitchCallback(ForeBackgroundSwitchCallback callback) {
        callbacks.add(callback);
    }

    public static void l(Application application) {
        initialized = true;
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (started++ == 0) {
                    for (ForeBackgroundSwitchCallback callback : new ArrayList<>(callbacks)) callback.onEnterForeground();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--started == 0) {
                    for (ForeBackgroundSwitchCallback callback : new ArrayList<>(callbacks)) callback.onEnterBackground();
                }
            }
        });
    }
}
