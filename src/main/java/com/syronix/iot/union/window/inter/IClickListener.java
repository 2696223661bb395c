/*
 * Click callback that passes the floating window layout along with the clicked view.
 */
package com.syronix.iot.union.window.inter;

import android.view.View;

import core.union.iot.ui.floatwindow.CallVideoLayout;

public interface IClickListener {

    void onClick(CallVideoLayout windowLayout, View view);
}
