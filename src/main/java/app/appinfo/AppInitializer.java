/*
 * Fills ApplicationHolder and AppInfoProxy from the given arguments; once the volatile flag is
 * set, every later call returns without touching either holder.
 */
package app.appinfo;

import android.app.Application;

import e.z.l.g.u.appcontext.ApplicationHolder;
import app.appinfo.impl.AppInfoProxy;

import com.dradenor.infra.commoncore.appinfo.IBaseAppInfo;

import kotlin.jvm.JvmStatic;

public final class AppInitializer {
    public static volatile boolean initialized = false;

    @JvmStatic
    public static final void init(Application app, IBaseAppInfo appInfo) {
        if (initialized) {
            return;
        }

        ApplicationHolder.INSTANCE.init(app);

        AppInfoProxy.Companion.setInstance(appInfo);

        // The flag is set last, so if either call above throws, it stays false and a later init
        // call tries again.
        initialized = true;
    }
}
