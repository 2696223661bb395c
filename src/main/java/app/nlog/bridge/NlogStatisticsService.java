/*
 * Implements the older IDeprecatedNlogService by calling the StatisticsBase static method of the
 * same name with the same arguments. Unlike INlogService, every overload here takes an int value,
 * and tagged variants use separate WithTag names instead of overloading on a String tag. That
 * keeps calls with one string and one tag from being confused.
 */
package app.nlog.bridge;

import com.baidu.homework.common.statistics.StatisticsBase;
import com.syronix.nlog.api.IDeprecatedNlogService;
import com.dradenor.nlog.core.Constants;
import com.dradenor.router.annotation.ServiceImpl;

@ServiceImpl
public class NlogStatisticsService implements IDeprecatedNlogService {
    @Override
    public void onNlogClkEvent(String eventId, int value) {
        StatisticsBase.onNlogClkEvent(eventId, value);
    }

    /**
     * Tagged click event; the tag sits between eventId and value, as in StatisticsBase.
     */
    @Override
    public void onNlogClkEventWithTag(String eventId, String tag, int value) {
        StatisticsBase.onNlogClkEventWithTag(eventId, tag, value);
    }

    @Override
    public void onNlogEvent(String eventId, Constants.HitType hitType, Constants.ActionType type, int value) {
        StatisticsBase.onNlogEvent(eventId, hitType, type, value);
    }

    /**
     * The first parameter here is a tag rather than an event id, and it is forwarded in that
     * position.
     */
    @Override
    public void onNlogEventForFE(String tag, Constants.ActionType type, int value, String... paramValues) {
        StatisticsBase.onNlogEventForFE(tag, type, value, paramValues);
    }

    @Override
    public void onNlogEventWithTag(String eventId, Constants.HitType hitType, Constants.ActionType type, String tag, int value) {
        StatisticsBase.onNlogEventWithTag(eventId, hitType, type, tag, value);        
    }

    @Override
    public void onNlogStatEvent(String eventId, int value) {
        StatisticsBase.onNlogStatEvent(eventId, value);        
    }

    @Override
    public void onNlogStatEventWithTag(String eventId, String tag, int value) {
        StatisticsBase.onNlogStatEventWithTag(eventId, tag, value);
    }

    @Override
    public void onNlogClkEvent(String eventId, Constants.HitType hitType, int value, String... paramValues) {
        StatisticsBase.onNlogClkEvent(eventId, hitType, value, paramValues);        
    }

    @Override
    public void onNlogEvent(String eventId, Constants.HitType hitType, Constants.ActionType type, int value, String... paramValues) {
        StatisticsBase.onNlogEvent(eventId, hitType, type, value, paramValues);
    }

    /**
     * Tagged event with action type but no hit type.
     */
    @Override
    public void onNlogEventWithTag(String eventId, Constants.ActionType type, String tag, int value) {
        StatisticsBase.onNlogEventWithTag(eventId, type, tag, value);
    }

    /**
     * The varargs array is forwarded as the same array.
     */
    @Override
    public void onNlogStatEvent(String eventId, int value, String... paramValues) {
        StatisticsBase.onNlogStatEvent(eventId, value, paramValues);
    }

    @Override
    public void onNlogEvent(String eventId, Constants.ActionType actionType, int value) {
        StatisticsBase.onNlogEvent(eventId, actionType, value);
    }

    /**
     * The varargs array is forwarded as the same array.
     */
    @Override
    public void onNlogEvent(String eventId, Constants.ActionType actionType, int value, String... paramValues) {
        StatisticsBase.onNlogEvent(eventId, actionType, value, paramValues);
    }
}
