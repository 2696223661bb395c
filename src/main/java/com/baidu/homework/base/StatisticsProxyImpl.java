/*
 * Forwards statistics events and fragment pause/resume callbacks to the shared
 * EventTracker.instance, with performance logging turned off.
 */
package com.baidu.homework.base;

import androidx.fragment.app.Fragment;

import com.baidu.homework.common.statistics.IStatisticsProxy;

import tracking.core.EventTracker;

public class StatisticsProxyImpl implements IStatisticsProxy {
    @Override
    public boolean enablePerformanceLog() {
        // Always false, so performance logging stays disabled for every caller of this proxy.
        return false;
    }

    @Override
    public void onNlogStatEvent(String statId) {
        EventTracker.instance.onStatEvent(statId);
    }

    @Override
    public void onNlogStatEvent(String statId, String... params) {
        // A call with exactly one extra String binds to the (String, String) overload below, not
        // to this varargs one, under Java overload resolution.
        EventTracker.instance.onStatEventWithParams(statId, params);
    }

    @Override
    public void onNlogStatEvent(String statId, String content) {
        EventTracker.instance.onStatEvent(statId, content);
    }

    @Override
    public void onPause(Fragment fragment) {
        EventTracker.instance.onPause(fragment);
    }

    @Override
    public void onResume(Fragment fragment) {
        EventTracker.instance.onResume(fragment);
    }
}
