/*
 * Callbacks for a floating window being shown, recycled and dismissed, each receiving the affected
 * CallVideoLayout.
 */
package com.syronix.iot.union.window.inter;

import core.union.iot.ui.floatwindow.CallVideoLayout;

public interface ILifecycleListener {

    void onShow(CallVideoLayout windowLayout);

    void onRecycler(CallVideoLayout windowLayout);

    void onDismiss(CallVideoLayout windowLayout);
}
