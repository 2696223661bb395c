/*
 * Works out the pixel height of a display cutout for an activity and caches it in one static field
 * for the whole process. getNotchHeight tries four probes in a fixed order: a system property
 * read, a vendor class loaded by reflection, a PackageManager feature flag, and another reflective
 * feature check. Each probe is paired with a size lookup whose second array element is taken as
 * the height. When every probe yields 0, it falls back to the status bar height. The reflective
 * probes catch their failures and report false or 0, so devices lacking those classes simply fall
 * through.
 */
package app.notch;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.homework.base.InitApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NotchUtils {

    /**
     * -1 means not yet computed; public, so other code can set it back to -1 to force
     * getNotchHeight to recompute.
     */
    public static int cachedNotchHeight = -1;

    /**
     * Reads an integer property through the hidden android.os.SystemProperties class, loaded by
     * name; on a caught reflection failure it prints the trace and returns 0.
     */
    public static int getSystemPropertyInt(String property, Activity activity) {
        int result = 0;
        if (!isManufacturerEmpty()) {
            return result;
        }
        try {
            ClassLoader classLoader = activity.getClassLoader();

            Class systemProperties = classLoader.loadClass("android.os.SystemProperties");

            Method method = systemProperties.getMethod("getInt", String.class, int.class);
            // getInt is static, so the receiver argument is ignored; the 0 passed is the default
            // returned when the property is unset.
            Object obj = method.invoke(systemProperties, new String(property), new Integer(0));
            result = ((Integer) obj).intValue();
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
        return result;
    }

    public static int getNotchHeight(Activity activity) {
        // Only the first call, or a call after the cache is reset to -1, runs the probes; later
        // calls return the stored value.
        if (cachedNotchHeight == -1) {
            int notchHeight = 0;
            // The first probe that matches wins, and the later ones are not consulted, so
            // reordering these branches changes which size is used.
            if (getSystemPropertyInt("", activity) == 1) {
                notchHeight = getNotchDimenHeight(activity);
            } else if (hasHuaweiNotch(activity)) {
                // 华为刘海屏
                notchHeight = getHuaweiNotchSize(activity)[1];
            } else if (hasOppoNotch(activity)) {
                // oppo
                notchHeight = getOppoNotchSize(activity)[1];
            } else if (hasFtNotch(activity)) {
                // vivo 刘海屏
                notchHeight = getVivoNotchSize(activity)[1];
            }
            // If getStatusBarHeight also finds no resource, it returns -1, which is stored as is;
            // the cache then still reads as unset and the next call runs every probe again.
            if (notchHeight == 0) {
                notchHeight = getStatusBarHeight(activity);
            }
            cachedNotchHeight = notchHeight;
        }
        return cachedNotchHeight;
    }

    public static int getStatusBarHeight(Activity activity) {
        // getIdentifier returns 0 when no such resource exists, hence the greater-than-zero test
        // before reading the dimension.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return activity.getResources().getDimensionPixelSize(resourceId);
        }
        return -1;
    }

    public static int getNotchDimenHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 检验是不是华为带有刘海屏
     */
    public static boolean hasHuaweiNotch(Activity activity) {
        boolean hasNotchInScreen = false;
        try {
            ClassLoader classLoader = activity.getClassLoader();

            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");

            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The Boolean result is unboxed here; a null return throws NullPointerException, which
            // the Throwable catch turns into false.
            hasNotchInScreen = (Boolean) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
        }
        return hasNotchInScreen;
    }

    /**
     * 获取华为刘海屏的数据
     */
    public static int[] getHuaweiNotchSize(Context context) {

        // The {0, 0} default survives any failure, so the caller's read of index 1 does not go out
        // of bounds.
        int[] ret = new int[]{0, 0};

        try {
            ClassLoader classLoader = context.getClassLoader();

            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");

            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // The returned array replaces the default; getNotchHeight assumes it has at least two
            // elements, with the height second.
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
        }
        return ret;
    }

    /**
     * 检验是否支持oppo刘海屏
     */
    public static boolean hasOppoNotch(Context context) {
        // No reflection here: a PackageManager feature lookup, so it needs no try/catch.
        return context.getPackageManager()
                .hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    //oppo 手机的刘海宽高
    public static int[] getOppoNotchSize(Context context) {
        // Fixed values that ignore the context; getNotchHeight therefore always takes 80 as the
        // height on this path.
        return new int[]{324, 80};
    }

    public static int[] getVivoNotchSize(Context context) {
        // Both sizes use the density of the InitApplication instance rather than the context
        // argument, so the context passed in is unused.
        return new int[]{dpToPx(100), dpToPx(27)};
    }

    public static boolean hasFtNotch(Activity activity) {
        boolean ret = false;
        try {
            ClassLoader classLoader = activity.getClassLoader();

            Class ftFeature = classLoader.loadClass("android.util.FtFeature");

            Method method = ftFeature.getMethod("isFeatureSupport", int.class);
            // The integer flag is passed straight to isFeatureSupport; any failure, including a
            // null result while unboxing, leaves false.
            ret = (Boolean) method.invoke(ftFeature, 0x00000020);
        } catch (Throwable e) {
        }
        return ret;
    }

    public static boolean isManufacturerEmpty() {
        // The call is made on the literal, so a null Build.MANUFACTURER yields false instead of
        // throwing.
        return "".equals(Build.MANUFACTURER);
    }

    public static int dpToPx(float dp) {
        float density = InitApplication.getApplication()
                .getResources()
                .getDisplayMetrics()
                .density;
        // Adding 0.5 before the int cast rounds non-negative results to the nearest whole pixel
        // instead of truncating.
        return (int) ((dp / density + 0.5f));
    }
}
