/*
 * Contract for setting up a floating window's params, gravity with offsets, and size. Each setter
 * returns a CallVideoLayout, so calls can be chained, and dismiss takes the window down.
 */
package com.syronix.iot.union.window.inter;

import core.union.iot.ui.floatwindow.CallVideoLayout;
import core.union.iot.ui.floatwindow.config.ParamsConfig;

public interface IFloatView {

    CallVideoLayout setParamsConfig(ParamsConfig paramsConfig);

    CallVideoLayout setGravity(int gravity, int xOffset, int yOffset);

    CallVideoLayout setSize(int width, int height);

    void dismiss();
}
