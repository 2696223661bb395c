/*
 * Long-click callback that receives the floating window layout and the pressed view, and returns a
 * boolean.
 */
package com.syronix.iot.union.window.inter;

import android.view.View;

import core.union.iot.ui.floatwindow.CallVideoLayout;

public interface ILongClickListener {

    boolean onLongClick(CallVideoLayout windowLayout, View view);
}
