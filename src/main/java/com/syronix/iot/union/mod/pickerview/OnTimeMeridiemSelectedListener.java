package com.syronix.iot.union.mod.pickerview;

public interface OnTimeMeridiemSelectedListener {
    void onTimeSelected(int hour, int minute, int second, boolean isAnteMeridiem);
}
