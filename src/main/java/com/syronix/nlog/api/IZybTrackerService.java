package com.syronix.nlog.api;

import android.app.Activity;

import app.event.view.ViewEventParams;

/**
 * Tracker entry point for global key-value data, per-activity data pools and event submission,
 * including events added when a fragment becomes visible.
 */
public interface IZybTrackerService {

    /**
     * 添加埋点上下文数据
     * @param key
     * @param value
     */
    void putGlobalDataMap(String key, String value);

    /**
     * 设置特定活动page的上下文数据池
     *
     * @param activity
     * @param dataPool
     */
    void setContextsDataPool(Activity activity, String dataPool);

    /**
     * 添加统计事件
     *
     * @param eventParams Client端事件参数封装类
     */
    void addTrackerEvent(ViewEventParams eventParams);

    /**
     * Fragment 可见时添加统计事件
     * @param eventParams
     * @param subEvent
     */
    void addTrackerOnFragmentVisible(ViewEventParams eventParams, boolean subEvent);

    /**
     * test
     */
    String getTestState();
}
