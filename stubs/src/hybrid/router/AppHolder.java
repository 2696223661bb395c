/* STAND-IN of the hybrid SDK's app holder (not served): the app's context and API base URL; pages take every core action, so the switch keeps nothing. */
package hybrid.router;

import android.content.Context;

import e.z.l.g.u.appcontext.ApplicationHolder;
import iot.config.AppConfig;

public final class AppHolder {
    public static Context getContext() {
        return ApplicationHolder.INSTANCE.getApplication();
    }

    public static String getBaseUrl() {
        return AppConfig.getApiUrl();
    }

    public static void setHybridCoreActionSwitch(Object webView, int useSwitch) {}
}
