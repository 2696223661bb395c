/*
 * Routes the older nlog logging calls, found through the ARouter path, to the static methods of
 * StatisticsBase, with one overload for each shape of arguments. Each method passes its arguments
 * in the same order and returns nothing, so any filtering or sending happens in StatisticsBase.
 * init does nothing, so no setup through this service is needed before logging.
 */
package com.syronix.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.syronix.nlog.api.IDeprecatedNlogService;
import com.dradenor.nlog.core.Constants;

/**
 * ARouter registers this class under this path string, and callers look it up by that string, so
 * changing it breaks lookups that still use the old path.
 */
@Route(path = "/nlog/deprecatedNlogService")
public class DeprecatedNlogServiceImpl implements IDeprecatedNlogService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void onNlogClkEvent(String logextra, int actiontype) {
        StatisticsBase.onNlogClkEvent(logextra, actiontype);
    }

    @Override
    public void onNlogClkEventWithTag(String logextra, String tag, int actiontype) {
        StatisticsBase.onNlogClkEventWithTag(logextra, tag, actiontype);
    }

    @Override
    public void onNlogEvent(String logextra, Constants.HitType hitType, Constants.ActionType actiontype, int value) {
        StatisticsBase.onNlogEvent(logextra, hitType, actiontype, value);
    }

    @Override
    public void onNlogEventWithTag(String logextra, Constants.HitType hitType, Constants.ActionType actiontype, String tag, int value) {
        StatisticsBase.onNlogEventWithTag(logextra, hitType, actiontype, tag, value);
    }

    @Override
    public void onNlogStatEvent(String logextra, int value) {
        StatisticsBase.onNlogStatEvent(logextra, value);
    }

    @Override
    public void onNlogStatEventWithTag(String logextra, String tag, int value) {
        StatisticsBase.onNlogStatEventWithTag(logextra, tag, value);
    }

    /**
     * The varargs overloads hand templogstr on as a single array, so a caller that passes no extra
     * strings sends an empty array.
     */
    @Override
    public void onNlogClkEvent(String logextra, Constants.HitType hitType, int actiontype, String... templogstr) {
        StatisticsBase.onNlogClkEvent(logextra, hitType, actiontype, templogstr);
    }

    @Override
    public void onNlogEvent(String logextra, Constants.HitType hitType, Constants.ActionType actiontype, int value, String... templogstr) {
        StatisticsBase.onNlogEvent(logextra, hitType, actiontype, value, templogstr);
    }

    /**
     * Unlike the earlier onNlogEventWithTag, this overload takes no hit type; Java chooses between
     * them by whether the second argument is a HitType.
     */
    @Override
    public void onNlogEventWithTag(String logextra, Constants.ActionType actiontype, String tag, int value) {
        StatisticsBase.onNlogEventWithTag(logextra, actiontype, tag, value);
    }

    @Override
    public void onNlogStatEvent(String logextra, int value, String... templogstr) {
        StatisticsBase.onNlogStatEvent(logextra, value, templogstr);
    }

    @Override
    public void onNlogEvent(String logextra, Constants.ActionType actiontype, int value) {
        StatisticsBase.onNlogEvent(logextra, actiontype, value);
    }

    @Override
    public void onNlogEventForFE(String logextra, Constants.ActionType actiontype, int value, String... templogstr) {
        StatisticsBase.onNlogEventForFE(logextra, actiontype, value, templogstr);
    }

    @Override
    public void onNlogEvent(String logextra, Constants.ActionType actiontype, int value, String... templogstr) {
        StatisticsBase.onNlogEvent(logextra, actiontype, value, templogstr);
    }
}
