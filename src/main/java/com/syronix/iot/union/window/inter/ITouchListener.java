/*
 * Touch callback that receives the floating window layout, the touched view and the MotionEvent,
 * and returns a boolean.
 */
package com.syronix.iot.union.window.inter;

import android.view.MotionEvent;
import android.view.View;

import core.union.iot.ui.floatwindow.CallVideoLayout;

public interface ITouchListener {

    boolean onTouch(CallVideoLayout windowLayout, View view, MotionEvent motionEvent);
}
