/*
 * Wraps calls into e.b.a.a.b.a. initialize makes the flag-controlled calls and then calls d with
 * the config's application. createService checks its argument and returns c().f(interfaceClass). A
 * static initializer also calls d early if RouterConfig.application was already set when this
 * class loaded.
 */
package app.router;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RouterBootstrap {

    /**
     * The monitor call comes before the debug call, and both come before d(config.app). config.app
     * is null when the Builder was made with its no-arg constructor.
     */
    public static void initialize(@NonNull RouterConfig config) {
        if (config.monitorEnabled) {
            e.b.a.a.b.a.g();
        }
        if (config.debugMode) {
            e.b.a.a.b.a.h();
        }
        e.b.a.a.b.a.d(config.app);
    }

    @Nullable
    public static <T> T createService(@NonNull Class<? extends T> interfaceClass) {
        // A null class fails fast with IllegalArgumentException and never reaches c().f.
        Preconditions.checkNotNull(interfaceClass, "Null interfaceClass.");
        return e.b.a.a.b.a.c().f(interfaceClass);
    }

    static {
        // Runs once at class load. It sees an application only if Builder(Application) or
        // setApplication ran before this class was first used. Any Throwable is printed and
        // swallowed, so class loading cannot fail here.
        Application application = RouterConfig.application;
        if (application != null) {
            try {
                e.b.a.a.b.a.d(application);
            } catch (Throwable e2) {
                e2.printStackTrace();
            }
        }
    }

}
