/*
 * Opens a settings screen where the user can manage this app's permissions, choosing the target by
 * the ROM that DeviceInfo2 reports. Huawei, Xiaomi and Oppo paths may try vendor screens first and
 * fall back to the standard application-details screen; Vivo, Meizu and any other ROM go to
 * application details directly. Each step posts a TraceDot and an EventTracker event, and caught
 * exceptions are reported before the fallback is started.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import app.analytics.EventTracker;
import app.base.DeviceInfo2;

import com.syronix.iot.union.dot.TraceDot;

/**
 * 主要用于魔改的通道厂商，如 oppo, 小米，vivo，华为，魅族等，进入到每个品牌下的权限管理界面，其余进入应用详情界面
 */
public class PermissionSettings {
    /**
     * Builds, but does not start, an intent for the system application-details screen of this
     * package. Every call also posts a trace dot and event F9B_006, so every path that ends on
     * this screen is counted here as well.
     */
    public static Intent buildAppSettingsIntent(Context context) {
        TraceDot.Builder dot = new TraceDot.Builder();
        dot.method("getAppDetailSettingIntent");
        dot.post();
        EventTracker.INSTANCE.trackEvent("F9B_006");
        Intent intent = new Intent();
        // NEW_TASK is required when the given context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Uri.fromParts yields package:<package name> with no fragment, the data form the
        // application-details action reads.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        return intent;
    }

    /**
     * On API 23 and above this goes straight to application details; below that it starts the
     * Huawei system manager's permission activity by explicit component and, if that throws, falls
     * back to application details. The fallback start is outside any try, so its own failure
     * reaches the caller.
     */
    public static void openHuaweiPermission(final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TraceDot.Builder dot = new TraceDot.Builder();
            dot.method("gotoHuaweiPermission");
            dot.param("sdk_int", ">=M");
            dot.post();
            EventTracker.INSTANCE.trackEvent("F9B_003", "sdk_int", ">=M");
            context.startActivity(buildAppSettingsIntent(context));
        } else {
            try {
                TraceDot.Builder dot = new TraceDot.Builder();
                dot.method("gotoHuaweiPermission");
                dot.param("sdk_int", "<M");
                dot.post();
                EventTracker.INSTANCE.trackEvent("F9B_003", "sdk_int", "<M");
                Intent intent = new Intent();
                // setFlags leaves NEW_TASK as the only flag, which lets a non-Activity context
                // start it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(new ComponentName("com.huawei.systemmanager",
                        "com.huawei.permissionmanager.ui.MainActivity"));
                context.startActivity(intent);
            } catch (Exception e) {
                TraceDot.Builder dot = new TraceDot.Builder();
                dot.method("gotoHuaweiPermission");
                dot.param("exception", e.getLocalizedMessage());
                dot.post();
                EventTracker.INSTANCE.trackException("F9B_003", "exception", e.getLocalizedMessage());
                e.printStackTrace();
                context.startActivity(buildAppSettingsIntent(context));
            }
        }
    }

    /**
     * Tries two MIUI security-center permission editor activities in order, passing this package
     * as extra_pkgname, and opens application details only after both throw; each failure is
     * reported under F9B_002.
     */
    public static void openMiuiPermission(Context context) {
        try {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", context.getPackageName());
            context.startActivity(intent);
        } catch (Exception e) {
            TraceDot.Builder dot = new TraceDot.Builder();
            dot.method("gotoMiuiPermission");
            dot.param("exception", e.getLocalizedMessage());
            dot.post();
            EventTracker.INSTANCE.trackException("F9B_002", "exception", e.getLocalizedMessage());
            // Second attempt keeps the same action and extra but targets the alternative
            // AppPermissionsEditorActivity class.
            try {
                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                intent.putExtra("extra_pkgname", context.getPackageName());
                context.startActivity(intent);
            } catch (Exception ex) {
                TraceDot.Builder retryDot = new TraceDot.Builder();
                retryDot.method("gotoMiuiPermission");
                retryDot.param("exception", ex.getLocalizedMessage());
                retryDot.post();
                EventTracker.INSTANCE.trackException("F9B_002", "exception", ex.getLocalizedMessage());
                context.startActivity(buildAppSettingsIntent(context));
            }
        }
    }

    /**
     * Starts the launch intent of com.oppo.safe when the package manager returns one; a null
     * result, meaning no launchable activity for that package, goes to application details without
     * any report.
     */
    public static void openOppoPermission(Context context) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.oppo.safe");
            if (intent != null) {
                context.startActivity(intent);
            } else {
                context.startActivity(buildAppSettingsIntent(context));
            }
        } catch (Exception e) {
            TraceDot.Builder dot = new TraceDot.Builder();
            dot.method("gotoOppoPermission");
            dot.param("exception", e.getLocalizedMessage());
            dot.post();
            EventTracker.INSTANCE.trackException("F9B_005", "exception", e.getLocalizedMessage());
            e.printStackTrace();
            context.startActivity(buildAppSettingsIntent(context));
        }
    }

    /**
     * Opens application details directly; if starting it throws, the intent is rebuilt and started
     * once more outside any try, so a second failure reaches the caller.
     */
    public static void openVivoPermission(Context context) {
        try {
            context.startActivity(buildAppSettingsIntent(context));
        } catch (Exception e) {
            TraceDot.Builder dot = new TraceDot.Builder();
            dot.method("gotoVivoPermission");
            dot.param("exception", e.getLocalizedMessage());
            dot.post();
            EventTracker.INSTANCE.trackException("F9B_004", "exception", e.getLocalizedMessage());
            e.printStackTrace();
            context.startActivity(buildAppSettingsIntent(context));
        }
    }

    /**
     * Dispatches on the first ROM label that DeviceInfo2.isRom matches, in the order Huawei,
     * Xiaomi, Oppo, Vivo, Meizu, then everything else. Each branch reports event F9B_001 with the
     * device name and the chosen label before opening a screen.
     */
    public static void jumpSystemSetting(Context context) {
        DeviceInfo2 deviceInfo = DeviceInfo2.INSTANCE;
        // checkName is used only as a report parameter and does not affect which branch runs.
        String checkName = deviceInfo.getDeviceName();
        if ((deviceInfo.isRom("HUAWEI"))) {
            TraceDot.Builder dot = new TraceDot.Builder();
            dot.method("jumpSystemSetting");
            dot.param("checkName", checkName);
            dot.param("rom", "HUAWEI");
            dot.post();
            EventTracker.INSTANCE.trackEvent("F9B_001", "checkName", checkName, "rom", "HUAWEI");
            openHuaweiPermission(context);
        } else if (deviceInfo.isRom("XIAOMI")) {
            TraceDot.Builder dot = new TraceDot.Builder();
            dot.method("jumpSystemSetting");
            dot.param("checkName", checkName);
            dot.param("rom", "XIAOMI");
            dot.post();
            EventTracker.INSTANCE.trackEvent("F9B_001", "checkName", checkName, "rom", "XIAOMI");
            openMiuiPermission(context);
        } else if (deviceInfo.isRom("OPPO")) {
            TraceDot.Builder dot = new TraceDot.Builder();
            dot.method("jumpSystemSetting");
            dot.param("checkName", checkName);
            dot.param("rom", "OPPO");
            dot.post();
            EventTracker.INSTANCE.trackEvent("F9B_001", "checkName", checkName, "rom", "OPPO");
            openOppoPermission(context);
        } else if (deviceInfo.isRom("VIVO")) {
            TraceDot.Builder dot = new TraceDot.Builder();
            dot.method("jumpSystemSetting");
            dot.param("checkName", checkName);
            dot.param("rom", "VIVO");
            dot.post();
            EventTracker.INSTANCE.trackEvent("F9B_001", "checkName", checkName, "rom", "VIVO");
            openVivoPermission(context);
        } else if (deviceInfo.isRom("MEIZU")) {
            TraceDot.Builder dot = new TraceDot.Builder();
            dot.method("jumpSystemSetting");
            dot.param("checkName", checkName);
            dot.param("rom", "MEIZU");
            dot.post();
            EventTracker.INSTANCE.trackEvent("F9B_001", "checkName", checkName, "rom", "MEIZU");
            // Meizu has no vendor screen here and shares the application-details target with the
            // final branch, but is reported as MEIZU rather than other.
            context.startActivity(buildAppSettingsIntent(context));
        } else {
            TraceDot.Builder dot = new TraceDot.Builder();
            dot.method("jumpSystemSetting");
            dot.param("checkName", checkName);
            dot.param("rom", "other");
            dot.post();
            EventTracker.INSTANCE.trackEvent("F9B_001", "checkName", checkName, "rom", "other");
            context.startActivity(buildAppSettingsIntent(context));
        }
    }
}
