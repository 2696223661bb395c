/*
 * Static entry points for app identity values, read from the IBaseAppInfo held by AppInfoProxy,
 * and for the Application held by ApplicationHolder. AppInitializer.init fills both holders, so
 * values read before init depend on those holders' starting state. Each getter looks the instance
 * up again on every call, so a later setInstance takes effect at once.
 */
package app.appinfo;

import android.app.Application;

import e.z.l.g.u.appcontext.ApplicationHolder;
import app.appinfo.impl.AppInfoProxy;

import kotlin.jvm.JvmStatic;

public final class AppInfoFacade {

    @JvmStatic
    public static final String getAdid() {
        return AppInfoProxy.Companion.getInstance().getAdid();
    }

    @JvmStatic
    public static final String getAppId() {
        return AppInfoProxy.Companion.getInstance().getAppId();
    }

    @JvmStatic
    public static final String getCuid() {
        return AppInfoProxy.Companion.getInstance().getCuid();
    }

    @JvmStatic
    public static final String getDid() {
        return AppInfoProxy.Companion.getInstance().getDid();
    }

    @JvmStatic
    public static final boolean isQaOrDebug() {
        return AppInfoProxy.Companion.getInstance().isQaOrDebug();
    }

    @JvmStatic
    public static final String getVersionName() {
        return AppInfoProxy.Companion.getInstance().getVersionName();
    }

    @JvmStatic
    public static final Application getApplication() {
        // Unlike the other getters, this reads ApplicationHolder rather than AppInfoProxy.
        return ApplicationHolder.INSTANCE.getApplication();
    }

}
