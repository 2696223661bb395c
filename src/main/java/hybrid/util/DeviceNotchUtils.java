/*
 * Detects whether the device screen has a notch by probing several vendor-specific system hooks in
 * turn. hasNotch first reads a system property through reflection. Only if that value is not 1
 * does it fall through to two reflective checks and one package-manager check, stopping at the
 * first that reports true. The two reflective probes without their own property read swallow every
 * failure and report no notch, so on devices lacking a given hook the chain simply moves on.
 */
package hybrid.util;

import android.app.Activity;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DeviceNotchUtils {

    /** * 读取系统属性(仅小米) * @param property 属性key('ro.miui.notch') * @return  如果有刘海, 其值为1; 没有, 其值为0 */
    public static int getSystemPropertyInt(String property, Activity activity) {
        int ret = 0;
        // The property is read only when Build.MANUFACTURER matches; on other devices ret stays 0
        // and hasNotch goes on to the next probe.
        if (isXiaomi()) {
            try {
                Class mClassType = activity.getClassLoader().loadClass("android.os.SystemProperties");
                if (mClassType != null) {
                    Class[]parameterTypes = {String.class, int.class};
                    Method mSysUtilMethod = mClassType.getMethod("getInt", parameterTypes);
                    Object[]parameterValues = {new String(property), new Integer(0)};
                    // getInt is static, so the receiver argument is ignored; the 0 passed in is
                    // the default returned when the property is unset.
                    Object result = mSysUtilMethod.invoke(mClassType, parameterValues);
                    ret =  ((Integer) result).intValue();
                }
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
        boolean ret = false;
        try {

            Class mClassType = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method mSysUtilMethod = mClassType.getMethod("hasNotchInScreen");
            Object result = mSysUtilMethod.invoke(mClassType);
            ret = (Boolean) result;
        } catch (Throwable e) {
            ret = false;
        }
        return ret;
    }

    public static boolean hasOppoNotch(Activity activity) {
        // Answered through a declared system feature rather than by reflection.
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static boolean hasFtNotch(Activity activity) {
        boolean ret = false;
        try {

            Class mClassType = activity.getClassLoader().loadClass("android.util.FtFeature");
            Method mSysUtilMethod = mClassType.getMethod("isFeatureSupport", int.class);
            // Invoked statically with a single int flag; the returned Boolean is unboxed, and any
            // failure lands in the catch below.
            Object result = mSysUtilMethod.invoke(mClassType, 0x00000020);
            ret = (Boolean) result;
        } catch (Throwable e) {
            ret = false;
        }
        return ret;
    }

    public static boolean hasNotch(Activity activity) {
        boolean ret = false;
        int resultCode = getSystemPropertyInt("ro.miui.notch", activity);
        // Only an exact 1 counts; the default 0 or any other value lets the later probes run.
        if (resultCode == 1) {
            ret = true;
        }
        if (!ret) {
            ret = hasHuaweiNotch(activity);
        }
        if (!ret) {
            ret = hasOppoNotch(activity);
        }
        if (!ret) {
            ret = hasFtNotch(activity);
        }
        return ret;
    }

    public static boolean isXiaomi() {
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

}
