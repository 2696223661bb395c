/*
 * Reports an app-start event carrying the device OAID when the launch activity starts.
 * LaunchTracker registers an activity-state listener that calls onLaunch on one shared
 * OaidLauncher, which stores the application context and, on the ActivityReportHub executor, calls
 * requestOaid when a first-launch preference is 1. requestOaid either reports at once or waits for
 * OaidProvider2 against a three-second timeout, and every path ends in reportOaid, which formats
 * the value and tracks the event on the same executor.
 */
package app.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.oaid.OaidProvider2;
import app.thread.ThreadUtils;
import tracking.core.EventTracker;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.base.ApplicationStatus;
import com.dradenor.doraemon.tracker.ZybTracker;
import com.dradenor.doraemon.utils.DoraemonPreference;
import com.dradenor.oaid.OaidCallack;
import com.dradenor.oaid.OaidResult;

public class OaidLauncher {
    /**
     * Application context, set by the first onLaunch and read by requestOaid and the report
     * parameters; null until then.
     */
    public Context context;
    /**
     * Last known OAID; starts empty and is replaced only by a supported provider result, so the
     * timeout reports whatever is held when it fires.
     */
    public String oaid;
    public final Runnable timeoutRunnable;

    public OaidLauncher() {
        this.oaid = "";
        this.timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                OaidLauncher.this.reportOaid(OaidLauncher.this.oaid);
            }
        };
    }

    /**
     * Below API 23 or without a context it reports the held value; when the tracker config
     * disables OAID it reports an empty string; otherwise it asks the provider.
     */
    public final void requestOaid() {
        if (Build.VERSION.SDK_INT < 23 || this.context == null) {
            reportOaid(this.oaid);
        } else if (ZybTracker.Companion.getConfig().isOaidDisabled()) {
            reportOaid("");
        } else {
            // report with the current value if the provider does not answer in time
            ThreadUtils.postRunnableDelayed(this.timeoutRunnable, 3000L);
            OaidProvider2.getInstance().request(this.context, new OaidCallack() {
                @Override
                public void onComplete(@NonNull OaidResult oaidResult) {
                    // Cancels the pending timeout so it does not report the event as well.
                    ThreadUtils.getMainHandler().removeCallbacks(OaidLauncher.this.timeoutRunnable);
                    // An unsupported result keeps the previous value, the empty string unless set
                    // before.
                    if (oaidResult.isSupported()) {
                        OaidLauncher.this.oaid = oaidResult.getOAID();
                    }
                    OaidLauncher.this.reportOaid(OaidLauncher.this.oaid);
                }
            });
        }
    }

    public void onLaunch(Activity activity) {
        if (this.context == null) {
            this.context = activity.getApplicationContext();
        }
        ActivityReportHub.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Any value other than 1 ends here, so no OAID is requested and nothing is
                // reported.
                if (PreferenceUtils.getInt(DoraemonPreference.LAUNCH_FIRST_DOTTED) != 1) {
                    return;
                }
                OaidLauncher.this.requestOaid();
            }
        });
    }

    public final void reportOaid(final String str) {
        ActivityReportHub.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String formatted = ActivityReportHub.formatOaid(str);
                String[] strArr = ActivityReportHub.buildLaunchParams(OaidLauncher.this.context, formatted).toArray(new String[0]);
                EventTracker.Companion.trackEvent("$SECOND_STARTAPP$", strArr);
            }
        });
    }

    public static class LaunchTracker {
        public static String cachedLaunchActivity = null;
        public static boolean enabled = true;
        public static final OaidLauncher instance = new OaidLauncher();

        public static boolean isEnabled() {
            return enabled;
        }

        public static OaidLauncher getInstance() {
            return instance;
        }

        public static String getLaunchActivityName(Activity activity) {
            return resolveLaunchActivityName(activity);
        }

        /**
         * The name is looked up once per process; later calls return the cached name whatever
         * activity is passed.
         */
        public static String resolveLaunchActivityName(Activity activity) {
            if (cachedLaunchActivity == null) {
                cachedLaunchActivity = findLaunchActivityName(activity);
            }
            return cachedLaunchActivity;
        }

        /**
         * Prefers targetActivity so an activity-alias resolves to its real class, then the launch
         * component's class; with no launch intent or an unknown component it falls back to the
         * passed activity's class name.
         */
        public static String findLaunchActivityName(Activity activity) {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            if (!(intent == null || intent.getComponent() == null)) {
                try {
                    ActivityInfo activityInfo = activity.getPackageManager().getActivityInfo(intent.getComponent(), 0);
                    if (!TextUtils.isEmpty(activityInfo.targetActivity)) {
                        return activityInfo.targetActivity;
                    }
                    return intent.getComponent().getClassName();
                } catch (PackageManager.NameNotFoundException ignored) {
                    // fall back to the activity's own class name
                }
            }
            return activity.getClass().getName();
        }

        static class LaunchStateListener implements ApplicationStatus.ActivityStateListener {
            @Override
            public void onActivityStateChange(Activity activity, int state) {
                // Only state 1 is handled. When enabled, the default, onLaunch runs only for the
                // launch activity; when disabled, only for classes annotated with AutoLaunch.
                if (state == 1) {
                    if (!isEnabled()) {
                        if (((AutoLaunch) activity.getClass().getAnnotation(AutoLaunch.class)) != null) {
                            getInstance().onLaunch(activity);
                        }
                    } else if (activity.getClass().getName().equals(getLaunchActivityName(activity))) {
                        getInstance().onLaunch(activity);
                    }
                }
            }
        }

        /**
         * The application argument is not used; registration goes through ApplicationStatus alone.
         */
        public static void register(Application application) {
            ApplicationStatus.registerStateListener(new LaunchStateListener());
        }
    }
}
