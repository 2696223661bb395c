package com.syronix.iot.union.mod.pickerview;

/** Two-digit items with no unit. */
public class PlainTimeFormatter extends TimeFormatter {
    public PlainTimeFormatter(TimeWheelLayout wheelLayout) {
        super(wheelLayout);
    }
}
