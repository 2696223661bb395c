/*
 * Forwards tracker calls to the single ZybTracker.INSTANCE through a routed IZybTrackerService:
 * adding events, adding an event tied to a fragment's visibility, putting key-value pairs into a
 * global data map, and linking an activity to a data pool key. Nothing is kept here and init does
 * no setup, so all state lives in ZybTracker.
 */
package com.syronix.impl;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syronix.nlog.api.IZybTrackerService;

import sdk.stat.tracker.core.ZybTracker;
import sdk.stat.tracker.core.event.TrackerEvent;

@Route(path = "/nlog/zybTrackerService")
public class ZybTrackerServiceImpl implements IZybTrackerService {

    @Override
    public void init(Context context) {

    }

    @Override
    public String getTestState() {
        return ZybTracker.INSTANCE.getTestState();
    }

    @Override
    public void addTrackerOnFragmentVisible(TrackerEvent event, boolean visible) {
        ZybTracker.INSTANCE.addTrackerOnFragmentVisible(event, visible);
    }

    @Override
    public void addTrackerEvent(TrackerEvent event) {
        ZybTracker.INSTANCE.addTrackerEvent(event);
    }

    @Override
    public void putGlobalDataMap(String key, String value) {
        ZybTracker.INSTANCE.putGlobalDataMap(key, value);
    }

    @Override
    public void setContextsDataPool(Activity activity, String key) {
        ZybTracker.INSTANCE.setContextsDataPool(activity, key);
    }

}
