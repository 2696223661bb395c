/*
 * Watches the activity lifecycle so that returning to the app during a WeChat signing flow
 * (channel 1121) starts PayCallbackHandler's sign-result handling. A pause records whether that
 * channel was current. The next resume, if the flag is set and the channel is still 1121, runs the
 * handling once and unregisters the watcher.
 */
package pay.stats;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.baidu.homework.base.InitApplication;

import pay.sdk.PayCallbackHandler;

/**
 * 监听Activity的生命周期，用于在微信签约过程中返回应用时，
 * 手动触发签约结果处理
 */
public class PayActivityWatcher implements Application.ActivityLifecycleCallbacks {

    public static final PayActivityWatcher instance = new PayActivityWatcher();

    /**
     * Overwritten on every activity pause, so it reflects only the most recent pause of any
     * activity.
     */
    public boolean wasPayingOnPause = false;

    public static void register() {
        // Unregistering first keeps the single instance from being added twice when register is
        // called again.
        InitApplication.getApplication().unregisterActivityLifecycleCallbacks(instance);
        InitApplication.getApplication().registerActivityLifecycleCallbacks(instance);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // 1121 为微信签约渠道
        if (PayCallbackHandler.getInstance().getPayChannel() == 1121) {
            wasPayingOnPause = true;
        } else {
            wasPayingOnPause = false;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (wasPayingOnPause && PayCallbackHandler.getInstance().getPayChannel() == 1121) {
            PayCallbackHandler.getInstance().handleWeChatSignResult();
            // After firing, the watcher stops listening, so another signing flow needs register to
            // be called again.
            InitApplication.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
