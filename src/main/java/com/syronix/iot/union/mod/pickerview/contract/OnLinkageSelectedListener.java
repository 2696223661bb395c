package com.syronix.iot.union.mod.pickerview.contract;

/** Receives the items selected on the three wheels of a linkage picker. */
public interface OnLinkageSelectedListener {
    void onLinkageSelected(Object first, Object second, Object third);
}
