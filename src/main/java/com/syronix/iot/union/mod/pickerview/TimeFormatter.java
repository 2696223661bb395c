package com.syronix.iot.union.mod.pickerview;

import java.util.Locale;

/** Formats the items of a time wheel: two digits each. */
public class TimeFormatter {
    protected final TimeWheelLayout wheelLayout;

    public TimeFormatter(TimeWheelLayout wheelLayout) {
        this.wheelLayout = wheelLayout;
    }

    public String formatHour(int hour) {
        return String.format(Locale.US, "%02d", hour);
    }

    public String formatMinute(int minute) {
        return String.format(Locale.US, "%02d", minute);
    }

    public String formatSecond(int second) {
        return String.format(Locale.US, "%02d", second);
    }
}
