/*
 * Chainable setters that forward log, auto-clear and init settings to the BusCore singleton; each
 * returns this.
 */
package liveeventbus.config;

import android.content.Context;

import com.jeremyliao.liveeventbus.utils.AppUtils;

public class BusConfig {
    public BusConfig setLogEnabled(boolean enable) {
        BusCore.getInstance().setLogEnabled(enable);
        return this;
    }

    public BusConfig setAutoClear(boolean autoClear) {
        BusCore.getInstance().setAutoClear(autoClear);
        return this;
    }

    /**
     * Initializes AppUtils with the context before BusCore.init runs.
     */
    public BusConfig init(Context context) {
        AppUtils.init(context);
        BusCore.getInstance().init();
        return this;
    }
}
