/*
 * Static entry point for the bus: config() exposes BusCore's settings, and every get variant
 * resolves a keyed Observable through BusCore.getTyped.
 */
package liveeventbus.api;

import androidx.annotation.NonNull;

import com.jeremyliao.liveeventbus.core.Observable;

import liveeventbus.config.BusConfig;
import liveeventbus.config.BusCore;

public final class EventBus {
    public static BusConfig config() {
        return BusCore.getInstance().config();
    }

    /**
     * Untyped lookup that asks BusCore for the key with Object.class as its type.
     */
    public static Observable<Object> get(@NonNull String key) {
        return getTyped(key, Object.class);
    }

    public static <T> Observable<T> get(@NonNull String key, @NonNull Class<T> type) {
        return getTyped(key, type);
    }

    public static <T> Observable<T> getTyped(@NonNull String key, @NonNull Class<T> type) {
        return BusCore.getInstance().getObservable(key, type);
    }
}
