/*
 * Sets the status bar colour and the light or dark look of its icons across Android versions and
 * ROMs. For colour, API 21 and up sets the window's status bar colour directly. API 19–20 makes
 * the bar translucent and draws a tagged placeholder View of status-bar height on the decor view.
 * The non-compat path also pushes the first content child down by that height. For icons, API 23
 * and up uses the system UI flag, while older MIUI and Flyme ROMs are reached by reflection.
 */
package app.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.core.view.ViewCompat;

import com.syronix.iot.union.appstatusbar.OSUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 处理statusbar深浅模式
 */

public class StatusBarUtils {

    /**
     * 修改statusbar的主题
     */
    public static void setStatusBarDarkMode(Activity activity, boolean isDarkMode) {
        StatusBarModeCompat.setStatusBarMode(activity.getWindow(), isDarkMode);
    }


    /**
     * MIUI 动态改变状态栏字体颜色
     */
    public static void setMiuiStatusBarDarkMode(Window window, boolean isDarkMode) {
        // On ROMs without this MIUI class, Class.forName throws, and the catch only prints the
        // error, so the call does nothing.
        try {
            Class clazz = window.getClass();
            int darkModeFlag;
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // In setExtraFlags the second argument is the mask, so only the dark-mode bit changes:
            // the first argument sets it (darkModeFlag) or clears it (0).
            extraFlagField.invoke(window, isDarkMode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 魅族,Flyme 动态改变状态栏字体颜色
     */
    public static void setMeizuStatusBarDarkMode(Window window, boolean isDarkMode) {
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // These fields exist only on Flyme builds, and elsewhere the lookup throws into
                // the catch below.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag is a static field, so it is read with a null instance, while meizuFlags
                // is read from this window's attributes.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Only the one bit is changed, so other meizuFlags bits are kept.
                if (isDarkMode) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed attributes take effect only once they are written back to the
                // window.
                window.setAttributes(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Below API 19 neither branch runs, and the colour stays unchanged.
     */
    public static void setStatusBarColor2(Activity activity, @ColorInt int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setLollipopStatusBarColor(activity, statusColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setKitkatStatusBarColor(activity, statusColor);
        }
    }

    /**
     * Differs from setStatusBarColor2 only on API 19–20. It takes the compat path, which adds no
     * top margin to the content.
     */
    public static void setStatusBarColorV19(Activity activity, @ColorInt int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setLollipopStatusBarColor(activity, statusColor);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setKitkatStatusBarColorCompat(activity, statusColor);
        }
    }

    /**
     * 设置沉浸式状态栏上icon颜色
     */
    public static void setLightStatusBar(Window window, boolean lightMode) {
        // lightMode true sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, giving dark icons on a light bar,
        // and the same boolean is passed as isDarkMode to the ROM hooks.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            View decor = window.getDecorView();
            int ui = decor.getSystemUiVisibility();
            if (lightMode) {
                ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(ui);
        } else {
            // Below API 23 only MIUI and Flyme are handled, and other ROMs keep their icon colour.
            switch (OSUtils.getRomType()) {
                case MIUI:
                    setMiuiStatusBarDarkMode(window, lightMode);
                    break;
                case Flyme:
                    setMeizuStatusBarDarkMode(window, lightMode);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 设置透明状态栏
     */
    public static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // This runs on every API level and replaces all of the decor view's system UI flags, so a
        // light-status-bar flag set earlier by setLightStatusBar is cleared.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        activity.getWindow().getDecorView().setSystemUiVisibility(option);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setKitkatStatusBarColor(Activity activity, @ColorInt int statusColor) {
        Window window = activity.getWindow();
        // The translucent flag lets content extend under the status bar. The placeholder view
        // added below supplies the visible colour.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup contentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        // This is the app's root layout, captured before the placeholder is added. It may be null
        // if nothing was set as content.
        View contentViewChild = contentView.getChildAt(0);
        int statusBarHeight = getStatusBarHeight(activity);
        // Removing first means repeated calls leave only one placeholder, with the new colour.
        removeStatusBarView(activity);
        addStatusBarView(activity, statusColor, statusBarHeight);
        // Shifts content below the placeholder. For example, with a height of 72px a topMargin of
        // 0 becomes 72, and a second call leaves it at 72 because of the tag.
        addMarginTop(contentViewChild, statusBarHeight);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setKitkatStatusBarColorCompat(Activity activity, @ColorInt int statusColor) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup contentView = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        View contentViewChild = contentView.getChildAt(0);
        int statusBarHeight = getStatusBarHeight(activity);
        removeStatusBarView(activity);
        addStatusBarView(activity, statusColor, statusBarHeight);
        // Unlike setKitkatStatusBarColor, this variant turns off fitsSystemWindows on the root
        // layout instead of adding a margin.
        if (contentViewChild != null) {
            ViewCompat.setFitsSystemWindows(contentViewChild, false);
        }
    }

    @TargetApi(21)
    public static void setLollipopStatusBarColor(Activity activity, @ColorInt int statusColor) {
        Window window = activity.getWindow();
        // Clears the translucent flag that the KitKat paths add, because the status bar colour has
        // no effect while the bar is translucent.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(statusColor);
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform dimension by name. getIdentifier returns 0 when it is absent, and
        // the method then returns a height of 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 添加状态栏占位View
     */
    public static View addStatusBarView(Activity activity, @ColorInt int statusColor, int statusBarHeight) {
        // Attaching to the decor view, a FrameLayout, lets TOP gravity pin the placeholder over
        // the top of the window.
        ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView();
        View statusBarView = new View(activity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        layoutParams.gravity = Gravity.TOP;
        statusBarView.setLayoutParams(layoutParams);
        statusBarView.setBackgroundColor(statusColor);
        // removeStatusBarView finds the placeholder by this tag.
        statusBarView.setTag("statusBarView");
        contentView.addView(statusBarView);
        return statusBarView;
    }

    /**
     * 设置根布局参数
     */
    public static void addMarginTop(View rootView, int statusBarHeight) {
        if (rootView == null) return;
        // The tag marks a view as already shifted, so the margin is added once per view, and the
        // tag replaces any earlier tag on that view. The cast requires FrameLayout.LayoutParams.
        if (!"marginAdded".equals(rootView.getTag())) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootView.getLayoutParams();
            params.topMargin += statusBarHeight;
            rootView.setLayoutParams(params);
            rootView.setTag("marginAdded");
        }
    }

    /**
     * 移除假的View
     */
    public static void removeStatusBarView(Activity activity) {
        ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView();
        // Only the first matching view is found. Because addStatusBarView is always preceded by
        // this removal in the colour paths, at most one placeholder exists there.
        View fakeView = contentView.findViewWithTag("statusBarView");
        if (fakeView != null) {
            contentView.removeView(fakeView);
        }
    }
}
