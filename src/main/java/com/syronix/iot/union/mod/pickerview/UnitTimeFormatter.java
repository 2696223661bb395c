package com.syronix.iot.union.mod.pickerview;

/** Items with their unit: hours, minutes and seconds. */
public class UnitTimeFormatter extends TimeFormatter {
    public UnitTimeFormatter(TimeWheelLayout wheelLayout) {
        super(wheelLayout);
    }

    @Override
    public String formatHour(int hour) {
        return hour + "点";
    }

    @Override
    public String formatMinute(int minute) {
        return minute + "分";
    }

    @Override
    public String formatSecond(int second) {
        return second + "秒";
    }
}
