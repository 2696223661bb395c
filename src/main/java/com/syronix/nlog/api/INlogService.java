/*
 * Declares the current event logging API as overloads of four calls: onNlogEvent with an
 * ActionType and an optional HitType, onNlogClkEvent, onNlogStatEvent and onNlogEventForFE. The
 * overloads combine an id with an optional tag, count and extra String values, so callers pass
 * only what they have.
 */
package com.syronix.nlog.api;

import com.dradenor.nlog.core.Constants;

public interface INlogService {

    /**
     * Varargs and fixed-argument overloads sit side by side. A call such as onNlogEvent(id,
     * hitType, action) binds to the fixed three-argument form, because Java picks a match without
     * varargs first.
     */
    void onNlogEvent(String id, Constants.HitType hitType, Constants.ActionType action, String... ext);

    void onNlogEvent(String id, Constants.HitType hitType, Constants.ActionType action, String tag, int count);

    void onNlogEvent(String id, Constants.HitType hitType, Constants.ActionType action);

    void onNlogEvent(String id, Constants.HitType hitType, Constants.ActionType action, int count);

    void onNlogEvent(String id, Constants.HitType hitType, Constants.ActionType action, String tag);

    void onNlogEvent(String id, Constants.HitType hitType, Constants.ActionType action, int count, String... ext);

    void onNlogEvent(String id, Constants.ActionType action, String... ext);

    void onNlogEvent(String id, Constants.ActionType action, String tag, int count);

    void onNlogEvent(String id, Constants.ActionType action, String tag);

    void onNlogEvent(String id, Constants.ActionType action);

    void onNlogEvent(String id, Constants.ActionType action, int count, String... ext);

    void onNlogEvent(String id, Constants.ActionType action, int count);

    void onNlogClkEvent(String id, Constants.HitType hitType, int count, String... ext);

    void onNlogClkEvent(String id, Constants.HitType hitType, String... ext);

    void onNlogClkEvent(String id, String tag, int count);

    void onNlogClkEvent(String id, String tag);

    void onNlogClkEvent(String id, int count);

    void onNlogClkEvent(String id);

    void onNlogStatEvent(String id, String tag, int count);

    void onNlogStatEvent(String id, String... ext);

    /**
     * onNlogStatEvent(id, "x") picks this form over the varargs one, so a single String is treated
     * as a tag and not as an extra value.
     */
    void onNlogStatEvent(String id, String tag);

    void onNlogStatEvent(String id, int count);

    void onNlogStatEvent(String id, int count, String... ext);

    void onNlogStatEvent(String id);

    void onNlogEventForFE(String id, Constants.ActionType action, int count, String... ext);

    void onNlogEventForFE(String id, Constants.ActionType action, String... ext);
}
