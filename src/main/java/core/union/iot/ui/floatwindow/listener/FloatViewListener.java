package core.union.iot.ui.floatwindow.listener;

import com.syronix.iot.union.window.inter.ILifecycleListener;

import app.common.log.Logger2;
import core.union.iot.ui.floatwindow.CallVideoLayout;

/** Logs a float window being shown, recycled and dismissed. */
public class FloatViewListener implements ILifecycleListener {
    @Override
    public void onShow(CallVideoLayout windowLayout) {
        Logger2.info("FloatWindow", "onShow");
    }

    @Override
    public void onRecycler(CallVideoLayout windowLayout) {
        Logger2.info("FloatWindow", "onRecycler");
    }

    @Override
    public void onDismiss(CallVideoLayout windowLayout) {
        Logger2.info("FloatWindow", "onDismiss");
    }
}
