/*
 * Binds a callback and a value into a Runnable that passes the value to onResult when run.
 */
package app.support;

import com.dradenor.base.Callback;

public final class CallbackDefaults {
    public static Runnable $default$bind(Callback callback, Object obj) {
        return new Runnable() {
            @Override
            public final void run() {
                callback.onResult(obj);
            }
        };
    }
}
