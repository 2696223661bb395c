/*
 * Passes app-wide resume and stop events to the top activity when it is a BaseCacheHybridActivity,
 * and turns RouterManager work on or off to match. On resume the executor is resumed before
 * anything is scheduled. On stop, RouterManager.shutdownNow runs after the activity has been told.
 */
package com.syronix.common.lifecycle;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.baidu.homework.base.InitApplication;
import com.syronix.page.activity.BaseCacheHybridActivity;
import com.syronix.router.RouterManager;

/**
 * 应用生命周期全局监听类
 */
public class ApplicationObserver implements LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        Activity topActivity = InitApplication.getTopActivity();
        if (topActivity instanceof BaseCacheHybridActivity) {
            ((BaseCacheHybridActivity)topActivity).onAppResume();
        }

        RouterManager.instance().resumeExecutorService();
        // The executor is resumed even with no activity on top, but scheduleAtOnce runs only when
        // getTopActivity returns a non-null activity.
        if (topActivity != null) {
            RouterManager.instance().scheduleAtOnce();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        Activity topActivity = InitApplication.getTopActivity();
        if (topActivity instanceof BaseCacheHybridActivity) {
            ((BaseCacheHybridActivity)topActivity).onAppStop();
        }

        RouterManager.instance().shutdownNow();
    }
}
