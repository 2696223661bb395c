package com.syronix.iot.union.mod.pickerview;

public interface OnTimePickedListener {
    void onTimePicked(int hour, int minute, int second);
}
