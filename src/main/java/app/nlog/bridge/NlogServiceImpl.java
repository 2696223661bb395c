/*
 * Implements INlogService by passing every call, with its arguments unchanged, to the EventTracker
 * overload of the same name and signature. The overloads form families (click, general, front-end
 * and statistic events), and within each family they differ only in optional extras: an int value,
 * a String tag, or String varargs.
 */
package app.nlog.bridge;

import com.syronix.nlog.api.INlogService;
import com.dradenor.nlog.core.Constants;
import com.dradenor.router.annotation.ServiceImpl;

import tracking.core.EventTracker;

/**
 *  实现INlogService接口
 **/
@ServiceImpl
public class NlogServiceImpl implements INlogService {


    /**
     * Click-event family: id only, then with value, tag, tag plus value, hit type with varargs,
     * and hit type with value and varargs.
     */
    @Override
    public void onNlogClkEvent(String eventId) {
        EventTracker.INSTANCE.onNlogClkEvent(eventId);
    }

    /**
     * General events with hit type and action type; the extras follow the same pattern as the
     * click family.
     */
    @Override
    public void onNlogEvent(String eventId, Constants.HitType hitType, Constants.ActionType actionType) {
        EventTracker.INSTANCE.onNlogEvent(eventId, hitType, actionType);
    }

    /**
     * The varargs array is passed on as the same array, not wrapped again.
     */
    @Override
    public void onNlogEventForFE(String eventId, Constants.ActionType actionType, String... paramValues) {
        EventTracker.INSTANCE.onNlogEventForFE(eventId, actionType, paramValues);
    }

    /**
     * Statistic-event family, with neither hit type nor action type.
     */
    @Override
    public void onNlogStatEvent(String eventId) {
        EventTracker.INSTANCE.onNlogStatEvent(eventId);
    }

    @Override
    public void onNlogClkEvent(String eventId, int value) {
        EventTracker.INSTANCE.onNlogClkEvent(eventId,value);
    }

    @Override
    public void onNlogEvent(String eventId, Constants.HitType hitType, Constants.ActionType actionType, int value) {
        EventTracker.INSTANCE.onNlogEvent(eventId,hitType,actionType,value);
    }

    @Override
    public void onNlogEventForFE(String tagId, Constants.ActionType actionType, int value, String... paramValues) {
        EventTracker.INSTANCE.onNlogEventForFE(tagId,actionType,value, paramValues);
    }

    @Override
    public void onNlogStatEvent(String eventId, int value) {
        EventTracker.INSTANCE.onNlogStatEvent(eventId,value);
    }

    /**
     * Java prefers this fixed-arity overload to a varargs one, so onNlogClkEvent(id, "a") lands
     * here. With two strings, the call needs a hit type to match the varargs form.
     */
    @Override
    public void onNlogClkEvent(String eventId, String tag) {
        EventTracker.INSTANCE.onNlogClkEvent(eventId, tag);
    }

    @Override
    public void onNlogEvent(String eventId, Constants.HitType hitType, Constants.ActionType actionType, String tag) {
        EventTracker.INSTANCE.onNlogEvent(eventId, hitType, actionType, tag);
    }

    /**
     * onNlogStatEvent(id, "a") resolves here, while onNlogStatEvent(id, "a", "b") goes to the
     * varargs overload below.
     */
    @Override
    public void onNlogStatEvent(String eventId, String tag) {
        EventTracker.INSTANCE.onNlogStatEvent(eventId, tag);
    }

    @Override
    public void onNlogClkEvent(String eventId, String tag, int value) {
        EventTracker.INSTANCE.onNlogClkEvent(eventId, tag, value);
    }

    @Override
    public void onNlogEvent(String eventId, Constants.HitType hitType, Constants.ActionType actionType, String tag, int value) {
        EventTracker.INSTANCE.onNlogEvent(eventId,hitType,actionType,tag,value);
    }

    @Override
    public void onNlogStatEvent(String eventId, String tag, int value) {
        EventTracker.INSTANCE.onNlogStatEvent(eventId, tag, value);
    }

    @Override
    public void onNlogClkEvent(String eventId, Constants.HitType hitType, String... values) {
        EventTracker.INSTANCE.onNlogClkEvent(eventId, hitType, values);
    }

    @Override
    public void onNlogEvent(String eventId, Constants.HitType hitType, Constants.ActionType actionType, String... values) {
        EventTracker.INSTANCE.onNlogEvent(eventId, hitType, actionType, values);
    }

    /**
     * An empty varargs call, onNlogStatEvent(id), also lands here with a zero-length array, since
     * no single-argument overload exists.
     */
    @Override
    public void onNlogStatEvent(String eventId, String... values) {
        EventTracker.INSTANCE.onNlogStatEvent(eventId, values);
    }

    @Override
    public void onNlogClkEvent(String eventId, Constants.HitType hitType, int value, String... values){
        EventTracker.INSTANCE.onNlogClkEvent(eventId, hitType, value, values);
    }

    @Override
    public void onNlogEvent(String eventId, Constants.HitType hitType, Constants.ActionType actionType, int value, String... paramValues){
        EventTracker.INSTANCE.onNlogEvent(eventId, hitType, actionType, value, paramValues);
    }

    @Override
    public void onNlogStatEvent(String eventId, int value, String... paramValues) {
        EventTracker.INSTANCE.onNlogStatEvent(eventId, value, paramValues);
    }

    /**
     * Action-type-only family, without a hit type; the extras mirror the hit-type overloads above.
     */
    @Override
    public void onNlogEvent(String eventId, Constants.ActionType actionType) {
        EventTracker.INSTANCE.onNlogEvent(eventId, actionType);
    }

    @Override
    public void onNlogEvent(String eventId, Constants.ActionType actionType, int value) {
        EventTracker.INSTANCE.onNlogEvent(eventId, actionType, value);
    }

    /**
     * onNlogEvent(id, action, "a") picks this tag overload; two or more strings pick the varargs
     * overload below.
     */
    @Override
    public void onNlogEvent(String eventId, Constants.ActionType actionType, String tag) {
        EventTracker.INSTANCE.onNlogEvent(eventId, actionType, tag);
    }

    @Override
    public void onNlogEvent(String eventId, Constants.ActionType actionType, String tag, int value) {
        EventTracker.INSTANCE.onNlogEvent(eventId, actionType, tag, value);
    }

    @Override
    public void onNlogEvent(String eventId, Constants.ActionType actionType, String... values) {
        EventTracker.INSTANCE.onNlogEvent(eventId, actionType, values);
    }

    @Override
    public void onNlogEvent(String eventId, Constants.ActionType actionType, int value, String... paramValues) {
        EventTracker.INSTANCE.onNlogEvent(eventId, actionType, value, paramValues);
    }
}
