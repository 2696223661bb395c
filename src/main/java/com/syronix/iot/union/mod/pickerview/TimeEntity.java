package com.syronix.iot.union.mod.pickerview;

import java.io.Serializable;
import java.util.Calendar;

/** A time of day: hour (0-23), minute and second. */
public class TimeEntity implements Serializable {
    private int hour;
    private int minute;
    private int second;

    public static TimeEntity of(int hour, int minute, int second) {
        TimeEntity entity = new TimeEntity();
        entity.hour = hour;
        entity.minute = minute;
        entity.second = second;
        return entity;
    }

    public static TimeEntity create(int hour, int minute, int second) {
        return of(hour, minute, second);
    }

    public static TimeEntity now() {
        Calendar c = Calendar.getInstance();
        return of(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    @Override
    public String toString() {
        return hour + ":" + minute + ":" + second;
    }
}
