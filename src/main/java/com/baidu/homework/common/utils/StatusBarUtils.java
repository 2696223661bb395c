/*
 * Controls a window's status bar. It can make the bar translucent or transparent so content draws
 * beneath it, give the bar a color, switch its icons between light and dark, and measure its
 * height. Icon switching tries several device-specific mechanisms through reflection in
 * setStatusBarLightMode(Window). The first one that succeeds is stored in the shared static
 * mStatuBarType, and setStatusBarDarkMode and later light-mode calls reuse it. So
 * setStatusBarDarkMode changes nothing until a light-mode call has succeeded. The bar height is
 * computed on the first request and cached, with a 25dp fallback.
 */
package com.baidu.homework.common.utils;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.baidu.homework.common.ui.util.ScreenUtil;
import com.dradenor.lib.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
    /**
     * A value of -1 means unset. Once setVirtualDensity stores a value, initStatusBarHeight uses
     * it instead of the context's density when it computes the fallback height.
     */
    public static float sVirtualDensity = -1;
    public static float sVirtualDensityDpi = -1;

    private static final int STATUSBAR_TYPE_DEFAULT = 0;
    private static final int STATUSBAR_TYPE_MIUI = 1;
    private static final int STATUSBAR_TYPE_FLYME = 2;
    private static final int STATUSBAR_TYPE_ANDROID6 = 3;
    private static final int STATUS_BAR_DEFAULT_HEIGHT_DP = 25;

    /**
     * A value of -1 means not computed yet. getStatusbarHeight fills it once and never recomputes
     * it, so a tablet-landscape 0 chosen on the first call stays for the whole process.
     */
    private static int sStatusbarHeight = -1;
    /**
     * Holds the icon-color mechanism found by the last successful probe and is shared by every
     * window in the process. STATUSBAR_TYPE_DEFAULT means nothing has been probed, or no probe has
     * succeeded yet.
     */
    private static int mStatuBarType = 0;

    /**
     * Returns false on the two devices DeviceHelper identifies here. On those, translucent keeps
     * an opaque bar in the given color even on API 23 and later.
     */
    public static boolean supportTransclentStatusBar6() {
        if (DeviceHelper.isZUKZ1()) {
            return false;
        } else if (DeviceHelper.isZTKC2016()) {
            return false;
        }

        return true;
    }

    private static boolean supportTranslucent() {
        int version = Build.VERSION.SDK_INT;
        if (version < 19 || (DeviceHelper.isEssentialPhone() && version < 26)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Replaces every existing system UI flag on the dialog's decor view with light-status-bar plus
     * layout-fullscreen, then colors the bar. Below API 21 it does nothing.
     */
    public static void setStatusTextColor(Dialog dialog, int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            dialog.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            dialog.getWindow().setStatusBarColor(color);
        }
    }

    /**
     * From API 21 the window draws a fully transparent bar itself and lays content out beneath it;
     * setSystemUiVisibility replaces any flags already set. On API 19–20 only the older
     * translucent flag exists, so the system's own tint stays.
     */
    public static void setStatusBarTranslucent(Window window) {
        int version = Build.VERSION.SDK_INT;
        if (version >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (version >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Passes a fixed default color, which matters only on the branch where a transparent bar isn't
     * used.
     */
    public static void translucent(Window window) {
        translucent(window, 0x40000000);
    }

    @SuppressWarnings("RestrictedApi")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void translucent(Window window, @ColorInt int statusBarColor) {
        int version = Build.VERSION.SDK_INT;
        // Does nothing on API 19 and below.
        if (version <= 19) return;

        // On devices where DeviceHelper.isMeizu() or isMIUI() is true, only the older translucent
        // flag is set, whatever the API level. The cutout handling and the color argument are
        // skipped there.
        if (DeviceHelper.isMeizu() || DeviceHelper.isMIUI()) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            // Display-cutout mode is applied only where NotchHelper reports platform support, and
            // only after the decor view is attached.
            if (NotchHelper.isNotchOfficialSupport()) {
                handleDisplayCutoutMode(window);
            }

            if (version >= 21) {
                // On API 23 and later, on supported devices, existing flags are kept by OR-ing and
                // the bar becomes transparent over the content. Otherwise (API 21–22 or an
                // excluded device) the bar is opaque in statusBarColor and content stays below it.
                if (version >= 23 && supportTransclentStatusBar6()) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(statusBarColor);
                }
            }
        }
    }

    /**
     * On API 21 and later this uses the platform setter. On API 19–20 it imitates a colored bar:
     * it makes the window translucent and adds a view as tall as the status bar, with id
     * R.id.status_bar_holder_view, to the decor view. Later calls find that view by id and only
     * recolor it, so each window gets it once. Below API 19 nothing happens.
     */
    public static void setStatusBarColor(Window window, Context context, int color) {
        int version = Build.VERSION.SDK_INT;
        if (version >= 21) {
            window.setStatusBarColor(color);
        } else if (version >= 19) {
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            int holderViewId = R.id.status_bar_holder_view;
            View holderView = decorView.findViewById(holderViewId);
            if (holderView == null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                int statusBarHeight = getStatusbarHeight(context);
                holderView = new View(context);
                holderView.setId(holderViewId);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                        .MATCH_PARENT, statusBarHeight);
                holderView.setLayoutParams(layoutParams);
                decorView.addView(holderView);
            }
            holderView.setBackgroundColor(color);
        }
    }

    /**
     * Clears dark icons through the mechanism stored in mStatuBarType. While that is still the
     * default type, it returns true without touching the window.
     */
    public static boolean setStatusBarDarkMode(Window window) {
        boolean ret = true;
        if (mStatuBarType == STATUSBAR_TYPE_DEFAULT) {
            ret = true;
        } else if (mStatuBarType == STATUSBAR_TYPE_MIUI) {
            ret = MIUISetStatusBarLightMode(window, false);
        } else if (mStatuBarType == STATUSBAR_TYPE_FLYME) {
            ret = FlymeSetStatusBarLightMode(window, false);
        } else if (mStatuBarType == STATUSBAR_TYPE_ANDROID6) {
            ret = Android6SetStatusBarLightMode(window, false);
        }

        return ret;
    }

    /**
     * Probes in this order and caches the first success: the extra flag (only where
     * isMIUICustomStatusBarLightModeImpl agrees), then the meizuFlags field, then on API 23 and
     * later the standard light-status-bar flag, which always counts as success. For example, an
     * API 28 device without either reflective field ends up with STATUSBAR_TYPE_ANDROID6 after the
     * first call. Once a type is cached, later calls go straight to the type-specific overload.
     */
    public static boolean setStatusBarLightMode(@NonNull Window window) {
        // On this device light mode is never applied and nothing is probed.
        if (DeviceHelper.isZTKC2016()) return false;
        if (mStatuBarType != STATUSBAR_TYPE_DEFAULT) {
            return setStatusBarLightMode(window, mStatuBarType);
        } else {
            int version = Build.VERSION.SDK_INT;
            boolean ret = false;
            if (version >= 19) {
                if (isMIUICustomStatusBarLightModeImpl()) {
                    ret = MIUISetStatusBarLightMode(window, true);
                    if (ret) {
                        mStatuBarType = STATUSBAR_TYPE_MIUI;
                        return true;
                    }
                }

                ret = FlymeSetStatusBarLightMode(window, true);
                if (ret) {
                    mStatuBarType = STATUSBAR_TYPE_FLYME;
                    return true;
                } else if (version >= 23) {
                    Android6SetStatusBarLightMode(window, true);
                    mStatuBarType = STATUSBAR_TYPE_ANDROID6;
                    return true;
                }
            }
            return ret;
        }
    }

    /**
     * 已知系统类型时，设置状态栏黑色字体图标。
     *
     * @param statuBarType 状态栏文字颜色 0:默认 1:MIUI 2:Flyme 3:Android6.0
     */
    private static boolean setStatusBarLightMode(Window window, int statuBarType) {
        boolean ret = false;
        if (statuBarType == STATUSBAR_TYPE_MIUI) {
            ret = MIUISetStatusBarLightMode(window, true);
        } else if (statuBarType == STATUSBAR_TYPE_FLYME) {
            ret = FlymeSetStatusBarLightMode(window, true);
        } else if (statuBarType == STATUSBAR_TYPE_ANDROID6) {
            ret = Android6SetStatusBarLightMode(window, true);
        }

        return ret;
    }

    /**
     * Calls the window's setExtraFlags(value, mask) through reflection, using a flag read from a
     * platform LayoutParams subclass. Passing the flag as both value and mask sets it; passing 0
     * as the value with the flag as the mask clears it. Any missing class, field or method makes
     * it return false, and the probe in setStatusBarLightMode relies on that.
     */
    public static boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * True for V5 through V8, and for V9 only below API 23. V9 on API 23 and later goes through
     * the standard flag, and Android6SetStatusBarLightMode still sets the extra flag as well.
     */
    private static boolean isMIUICustomStatusBarLightModeImpl() {
        if (DeviceHelper.isMIUIV9() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return DeviceHelper.isMIUIV5() || DeviceHelper.isMIUIV6() || DeviceHelper.isMIUIV7() || DeviceHelper
                .isMIUIV8();
    }


    /**
     * Always applies the standard system UI flags first. It then sets or clears a bit, read
     * through reflection, in the hidden meizuFlags field of a copy of the window attributes, and
     * writes them back with setAttributes. Without that write-back the change would not take
     * effect. It returns true only if the reflective part succeeds, so other devices still get the
     * standard flags but a false result.
     */
    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Android6SetStatusBarLightMode(window, dark);

            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static boolean Android6SetStatusBarLightMode(Window window, boolean dark) {
        int systemUi = dark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        systemUi = changeStatusBarModeRetainFlag(window, systemUi);
        window.getDecorView().setSystemUiVisibility(systemUi);
        // These devices also honor the extra flag, so both mechanisms are kept in step.
        if (DeviceHelper.isMIUIV9()) {
            MIUISetStatusBarLightMode(window, dark);
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static int changeStatusBarModeRetainFlag(Window window, int oriSystemUi) {
        oriSystemUi = retainSystemUiFlag(window, oriSystemUi, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        oriSystemUi = retainSystemUiFlag(window, oriSystemUi, View.SYSTEM_UI_FLAG_FULLSCREEN);
        oriSystemUi = retainSystemUiFlag(window, oriSystemUi, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        oriSystemUi = retainSystemUiFlag(window, oriSystemUi, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        oriSystemUi = retainSystemUiFlag(window, oriSystemUi, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        oriSystemUi = retainSystemUiFlag(window, oriSystemUi, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        return oriSystemUi;
    }

    /**
     * Copies retainFlag into oriSystemUi only if all of its bits are currently set on the decor
     * view. It only ever adds bits and never clears any.
     */
    public static int retainSystemUiFlag(Window window, int oriSystemUi, int retainFlag) {
        int vis = window.getDecorView().getSystemUiVisibility();
        boolean retain = (vis & retainFlag) == retainFlag;
        if (retain) {
            oriSystemUi |= retainFlag;
        }
        return oriSystemUi;
    }

    /**
     * The context is used only on the first call, which computes and caches the height.
     */
    public static int getStatusbarHeight(Context context) {
        if (sStatusbarHeight == -1) {
            initStatusBarHeight(context);
        }
        return sStatusbarHeight;
    }

    public static void setVirtualDensity(float density) {
        sVirtualDensity = density;
    }

    public static void setVirtualDensityDpi(float densityDpi) {
        sVirtualDensityDpi = densityDpi;
    }

    /**
     * Looks up the platform's internal dimen resource id through reflection, preferring
     * status_bar_height_large where DeviceHelper.isMeizu() is true, and converts it to pixels with
     * this context's resources. Any reflective failure is printed and leaves -1 for the fallback
     * below.
     */
    private static void initStatusBarHeight(Context context) {
        Field field = null;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            // The instance is only a receiver for Field.get. A static field read ignores it.
            Object object = c.newInstance();

            if (field == null && DeviceHelper.isMeizu()) {
                try {
                    field = c.getField("status_bar_height_large");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            if (field == null) {
                field = c.getField("status_bar_height");
            }

            if (field != null && object != null) {
                // The field holds a resource id, not a size. Parsing its string form gives that
                // id, and getDimensionPixelSize then turns it into pixels.
                int height = Integer.parseInt(field.get(object).toString());
                sStatusbarHeight = context.getResources().getDimensionPixelSize(height);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // On tablets whose bar is taller than 25dp (except the brand excluded through
        // DeviceUtils.brandEquals), landscape gets height 0. In every other case a failed or
        // non-positive height falls back to 25dp; for example, sVirtualDensity 3.0 gives (int)(75
        // + 0.5) = 75 px.
        if ((DeviceHelper.isTablet(context))
                && sStatusbarHeight > ScreenUtil.dp2px(context, STATUS_BAR_DEFAULT_HEIGHT_DP)
                && !DeviceUtils.brandEquals("readboy")) {
            //平板上横屏时不启用状态栏
            if(ScreenUtil.getScreenWidth() > ScreenUtil.getScreenHeight()){
                sStatusbarHeight = 0;
            }
        } else {
            if (sStatusbarHeight <= 0) {
                if (sVirtualDensity == -1) {
                    sStatusbarHeight = ScreenUtil.dp2px(context, STATUS_BAR_DEFAULT_HEIGHT_DP);
                } else {
                    sStatusbarHeight = (int) (sVirtualDensity * STATUS_BAR_DEFAULT_HEIGHT_DP + 0.5f);
                }
            }
        }
    }

    /**
     * Checks only FLAG_FULLSCREEN in the window's layout flags, not system UI visibility. Any
     * exception is printed and yields false.
     */
    public static boolean isFullScreen(Window window) {
        boolean flag = false;
        try {
            int v = window.getAttributes().flags;
            if ((v & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    != 0) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Stays null when no matching library or field was found, so that case is searched again on
     * every call.
     */
    private static Integer sTransparentValue = null;

    /**
     * 通过反射读取部分厂商 ROM 提供的透明状态栏标志值，结果会被缓存。
     */
    public static Integer getStatusBarAPITransparentValue(Context context) {
        if (sTransparentValue != null) {
            return sTransparentValue;
        }
        // If several library names match, the last match decides the field name. The value is
        // cached only when View has a public field of that name whose type is int.
        String[] systemSharedLibraryNames = context.getPackageManager().getSystemSharedLibraryNames();
        String fieldName = null;
        for (String lib : systemSharedLibraryNames) {
            if ("touchwiz".equals(lib)) {
                fieldName = "SYSTEM_UI_FLAG_TRANSPARENT_BACKGROUND";
            } else if (lib.startsWith("com.sonyericsson.navigationbar")) {
                fieldName = "SYSTEM_UI_FLAG_TRANSPARENT";
            }
        }
        if (fieldName != null) {
            try {
                Field field = View.class.getField(fieldName);
                if (field != null && field.getType() == Integer.TYPE) {
                    sTransparentValue = field.getInt(null);
                }
            } catch (Exception e) {
            }
        }

        return sTransparentValue;
    }

    /**
     * The cutout can only be read from the root window insets, which exist once the view is
     * attached. If the view isn't attached yet, a listener waits for attachment; it removes itself
     * before applying the mode, so it runs at most once.
     */
    @TargetApi(Build.VERSION_CODES.P)
    private static void handleDisplayCutoutMode(final Window window) {
        final View rootView = window.getDecorView();

        if (rootView != null) {
            if (ViewCompat.isAttachedToWindow(rootView)) {
                realHandleDisplayCutoutMode(window, rootView);
            } else {
                rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                        realHandleDisplayCutoutMode(window, v);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {

                    }
                });
            }
        }
    }

    /**
     * Short-edges mode is set only when the insets report an actual cutout. Otherwise the window
     * attributes are left alone.
     */
    @TargetApi(Build.VERSION_CODES.P)
    private static void realHandleDisplayCutoutMode(Window window, View rootView) {
        if (rootView.getRootWindowInsets() != null && rootView.getRootWindowInsets().getDisplayCutout() != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }

    }
}
