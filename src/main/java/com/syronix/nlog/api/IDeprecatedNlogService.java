/*
 * Declares the older event logging API. It has click, general, statistic, front-end and tagged
 * event calls, and each takes an explicit count. Its own comment points callers to INlogService
 * instead.
 */
package com.syronix.nlog.api;

import com.dradenor.nlog.core.Constants;

public interface IDeprecatedNlogService {

    /**
     * 不推荐使用的Nlog服务，请改用INlogService接口
     */

    void onNlogClkEvent(String id, Constants.HitType type, int count, String... params);
    void onNlogClkEvent(String id, int count);

    /**
     * onNlogEvent comes in pairs that differ only by the trailing String params, with and without
     * a HitType, so callers with no extra values skip the varargs array.
     */
    void onNlogEvent(String id, Constants.HitType hitType, Constants.ActionType action, int count, String... params);
    void onNlogEvent(String id, Constants.HitType hitType, Constants.ActionType action, int count);
    void onNlogEvent(String id, Constants.ActionType action, int count, String... params);
    void onNlogEvent(String id, Constants.ActionType action, int count);

    void onNlogStatEvent(String id, int count, String... params);
    void onNlogStatEvent(String id, int count);

    void onNlogEventForFE(String eid, Constants.ActionType action, int count, String... params);

    void onNlogClkEventWithTag(String id, String tag, int count);
    void onNlogEventWithTag(String id, Constants.HitType hitType, Constants.ActionType action, String tag, int count);
    void onNlogEventWithTag(String id, Constants.ActionType action, String tag, int count);
    void onNlogStatEventWithTag(String id, String tag, int count);
}
