package liveeventbus.config;

import com.jeremyliao.liveeventbus.core.LiveEventBusCore;
import com.jeremyliao.liveeventbus.core.Observable;
import com.jeremyliao.liveeventbus.utils.AppUtils;

/**
 * The project's handle on the LiveEventBus core: settings go to the library's config and every
 * observable comes from the library's core, so one key is one channel app-wide.
 */
public final class BusCore {
    private static final BusCore INSTANCE = new BusCore();
    private final BusConfig config = new BusConfig();

    public static BusCore getInstance() {
        return INSTANCE;
    }

    public BusConfig config() {
        return config;
    }

    public void setLogEnabled(boolean enable) {
        LiveEventBusCore.get().config().enableLogger(enable);
    }

    public void setAutoClear(boolean autoClear) {
        LiveEventBusCore.get().config().autoClear(autoClear);
    }

    /** Registers the cross-process receiver on the application that BusConfig.init handed over. */
    public void init() {
        if (AppUtils.getApp() != null) {
            LiveEventBusCore.get().config().setContext(AppUtils.getApp());
        }
    }

    public <T> Observable<T> getObservable(String key, Class<T> type) {
        return LiveEventBusCore.get().with(key, type);
    }
}
