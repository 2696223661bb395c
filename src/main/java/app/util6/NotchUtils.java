/*
 * Decides whether the screen has a notch by asking several vendor-specific sources in turn and
 * returning true as soon as one of them says so. The reflective probes catch their errors and fall
 * back to false or 0, so a device without a given vendor API just reports no notch.
 */
package app.util6;

import android.app.Activity;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotchUtils {
    public static int getSystemPropertyInt(String key, Activity activity) {
        // Stays 0 on non-Xiaomi devices and whenever reflection fails, so callers cannot tell a
        // missing property from an explicit 0.
        int ret = 0;
        if (isXiaomi()) {
            try {
                // The class is loaded by name and its static getInt(String, int) is invoked with a
                // default of 0; because the method is static, the receiver passed to invoke is
                // ignored.
                Class<?> SystemProperties = activity.getClassLoader().loadClass("android.os.SystemProperties");
                Method get = SystemProperties.getMethod("getInt", String.class, int.class);
                ret = (Integer) get.invoke(SystemProperties, new String(key), 0);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public static boolean hasHuaweiNotch(Activity activity) {
        boolean hasNotch = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            // Loading fails on devices without this vendor class, and the catch-all below turns
            // that failure into false.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            hasNotch = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
        }
        return hasNotch;
    }

    public static boolean hasOppoNotch(Activity activity) {
        boolean hasNotch = activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        return hasNotch;
    }

    public static boolean hasFtNotch(Activity activity) {
        boolean hasNotch = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            Class HwFeature = cl.loadClass("android.util.FtFeature");
            Method get = HwFeature.getMethod("isFeatureSupport", int.class);
            hasNotch = (boolean) get.invoke(HwFeature, 0x00000020);
        } catch (Throwable e) {
        }
        return hasNotch;
    }

    public static boolean hasNotch(Activity activity) {
        boolean ret = false;
        // The Xiaomi property counts only when it equals exactly 1, and the remaining probes are
        // skipped once an earlier one returns true.
        if (getSystemPropertyInt("ro.miui.notch", activity) == 1
                || hasHuaweiNotch(activity)
                || hasOppoNotch(activity)
                || hasFtNotch(activity)) {
            ret = true;
        }
        return ret;
    }

    public static boolean isXiaomi() {
        return "Xiaomi".equals(Build.MANUFACTURER);
    }
}
