/*
 * Counts started activities across the whole application to detect when the app moves between
 * foreground and background. On each transition it toggles the success-rate reporter and notifies
 * CronetRuntime's state observer. The count lives inside the anonymous callback, so each
 * registerLifecycle call creates its own independent counter.
 */
package app.net.dns;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 前后台切换检测
 * 切换到后台时，暂停成功率上报
 * 切换到前台时，恢复成功率上报
 */
public class AppLifecycleMonitor {


    public final void onBackground() {
        // 切换到后台时，停止成功率上报
        NetSucStatReporter.getInstance().disable();

        CronetRuntime.stateObserver.onBackground();
    }

    public final void onForeground() {
        // 切换到前台时，恢复成功率上报
        NetSucStatReporter.getInstance().enable();

        CronetRuntime.stateObserver.onForeground();
    }

    public void registerLifecycle(Context context) {
        // Lifecycle callbacks can only be registered on an Application, so any other context is
        // swapped for its application context.
        Application application = null;
        if (context instanceof Application) {
            application = (Application) context;
        } else {
            application = (Application) context.getApplicationContext();
        }
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            public int startedCount;

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                startedCount++;
                // Only the 0-to-1 transition counts as foreground. Moving between activities,
                // where the next one starts before the previous one stops, keeps the count above
                // zero and fires nothing.
                if (startedCount == 1) {
                    AppLifecycleMonitor.this.onForeground();
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                startedCount--;
                if (startedCount == 0) {
                    AppLifecycleMonitor.this.onBackground();
                }
            }
        });
    }

}
