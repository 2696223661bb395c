/*
 * Helpers that detect a software navigation bar, measure its height, switch an Activity's system
 * UI visibility and find the Activity behind a Context. hasNavBar feeds getNavBarHeight, and
 * setSystemUiMode relies on getActivity to reach the window.
 */
package app.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewConfiguration;

import app.iot.union.common.report.ApmClientHolder;
import app.log.init.Logger;

import java.lang.reflect.Method;

public final class SystemUiUtils {

    /**
     * Reads the qemu.hw.mainkeys system property by reflection. Returns null below API 19 or when
     * the lookup throws; a failure is logged, and it is reported only if a reporter is registered.
     */
    public static String getNavBarOverride() {
        String override = null;
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                override = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Exception e) {
                Logger.e("get nav bar override " + e);
                ApmClientHolder holder = ApmClientHolder.INSTANCE;
                if (holder.getReporter() != null) {
                    holder.getReporter().report("get nav bar override ", "catch", e);
                }
            }
        }
        return override;
    }

    /**
     * Yields 0 when act is null, no bar is detected, the dimen is missing, or any step throws;
     * errors are reported, not rethrown.
     */
    public static int getNavBarHeight(Activity act) {
        if (act == null) {
            return 0;
        }
        int result = 0;
        try {
            if (hasNavBar(act)) {
                Resources res = act.getResources();
                int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    result = res.getDimensionPixelSize(resourceId);
                }
            }
        } catch (Exception e) {
            ApmClientHolder holder = ApmClientHolder.INSTANCE;
            if (holder.getReporter() != null) {
                holder.getReporter().report(
                        "get nav bar error", "catch", e);
            }
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // A zero id means the resource is undefined, so a bar is assumed exactly when there is no
        // permanent menu key. Otherwise an override of "1" forces false, "0" forces true, and
        // anything else, null included, keeps the resource value.
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            String navOverride = getNavBarOverride();
            if ("1".equals(navOverride)) {
                hasNav = false;
            } else if ("0".equals(navOverride)) {
                hasNav = true;
            }

            return hasNav;
        } else {
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    // Flags: 6 = hide navigation | fullscreen, 2048 = immersive, 4102 = immersive sticky | fullscreen | hide navigation,
    // 1798 additionally sets the stable/hide-navigation/fullscreen layout flags.
    public static void setSystemUiMode(Context context, int mode) {
        final int version = Build.VERSION.SDK_INT;
        Activity activity = getActivity(context);
        // Nothing happens when the Context does not unwrap to an Activity.
        if (activity != null) {
            int vis;
            View decorView = activity.getWindow().getDecorView();
            int uiVisibility = decorView.getSystemUiVisibility();
            // Modes 0 and 2 replace the existing flags, while the other modes OR into
            // uiVisibility. Immersive 2048 is added only from API 19, so mode 2 on API 18 drops
            // from 4102 to 6.
            if (mode == 0) {
                vis = 6;
            } else if (mode == 1) {
                vis = 6 | uiVisibility;
                if (version >= 19) {
                    vis |= 2048;
                }
            } else if (mode == 2) {
                vis = 4102;
                if (version < 19) {
                    vis = 6;
                }
            } else {
                vis = 1798 | uiVisibility;
                if (version >= 19) {
                    vis |= 2048;
                }
            }
            decorView.setSystemUiVisibility(vis);
            activity.getWindow().setFlags(1024, 1024);
        }
    }

    /**
     * Recurses through ContextWrapper base contexts until an Activity is found; a null or
     * non-wrapper context yields null.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else {
            if (context instanceof Activity) {
                return (Activity) context;
            } else {
                return context instanceof ContextWrapper ? getActivity(((ContextWrapper) context).getBaseContext()) : null;
            }
        }
    }
}
