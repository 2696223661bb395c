/*
 * Opens a permission or app-settings screen chosen by the device ROM, tracing each step.
 * jumpSystemSetting asks RomDetector for the ROM, records the ROM name and the matched label, then
 * hands off to one per-ROM method or opens the app-details screen directly. Each per-ROM method
 * tries its own target and, on failure, falls back to the intent from getAppDetailSettingIntent.
 * Every trace goes both to a TraceDot builder and to NlogReporter: event id F9B_001 for routing,
 * F9B_002 to F9B_005 for the per-ROM methods, and F9B_006 each time an app-details intent is
 * built.
 */
package app.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.syronix.iot.union.dot.TraceDot;

import app.media.storage.RomDetector;
import app.stats.NlogReporter;

public class PermissionSettingsHelper {

    /**
     * 应用信息界面
     */
    public static Intent getAppDetailSettingIntent(Context context) {
        // Every call logs its own F9B_006 event before building the intent, so each fallback path
        // below records that event as well.
        TraceDot.DotBuilder trace = new TraceDot.DotBuilder();
        trace.setItemClick("getAppDetailSettingIntent");
        trace.send();

        NlogReporter.INSTANCE.reportEvent("F9B_006");

        Intent localIntent = new Intent();
        // NEW_TASK lets callers start this intent from a Context that is not an Activity.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI with this app's package name points the system app-details screen at
        // this app.
        localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return localIntent;
    }

    /**
     *	跳转至华为权限设置界面
     */
    public static void gotoHuaweiPermission(Context context) {
        // On API 23 and above this method goes straight to the app-details screen; only older
        // versions try the named system-manager activity.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            TraceDot.DotBuilder trace = new TraceDot.DotBuilder();
            trace.setItemClick("gotoHuaweiPermission");
            trace.put2("sdk_int",">=M");
            trace.send();

            NlogReporter.INSTANCE.reportEvent("F9B_003", "sdk_int", ">=M");

            context.startActivity(getAppDetailSettingIntent(context));
        }else{
            try {
                TraceDot.DotBuilder trace = new TraceDot.DotBuilder();
                trace.setItemClick("gotoHuaweiPermission");
                trace.put2("sdk_int","<M");
                trace.send();

                NlogReporter.INSTANCE.reportEvent("F9B_003", "sdk_int", "<M");

                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
                intent.setComponent(componentName);
                // If that component is absent, startActivity throws ActivityNotFoundException, and
                // the catch below turns it into the app-details fallback.
                context.startActivity(intent);
            } catch (Exception e) {
                TraceDot.DotBuilder trace = new TraceDot.DotBuilder();
                trace.setItemClick("gotoHuaweiPermission");
                trace.put2("exception",e.getLocalizedMessage());
                trace.send();

                NlogReporter.INSTANCE.reportException("F9B_003", "exception", e.getLocalizedMessage());

                e.printStackTrace();
                // This fallback sits outside any try, so an exception here reaches the caller.
                context.startActivity(getAppDetailSettingIntent(context));
            }
        }
    }

    /**
     *	跳转至小米权限设置界面
     */
    public static void gotoMiuiPermission(Context context) {
        try {
            // Two editor activities are tried in order, each given this app's package name in the
            // extra_pkgname extra; each failure is traced under F9B_002 before the next attempt.
            Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            localIntent.setClassName("com.miui.securitycenter",
                    "com.miui.permcenter.permissions.PermissionsEditorActivity");
            localIntent.putExtra("extra_pkgname", context.getPackageName());
            context.startActivity(localIntent);
        } catch (Exception e) {
            TraceDot.DotBuilder trace = new TraceDot.DotBuilder();
            trace.setItemClick("gotoMiuiPermission");
            trace.put2("exception",e.getLocalizedMessage());
            trace.send();

            NlogReporter.INSTANCE.reportException("F9B_002", "exception", e.getLocalizedMessage());

            try {
                Intent localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                localIntent.setClassName("com.miui.securitycenter",
                        "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                localIntent.putExtra("extra_pkgname", context.getPackageName());
                context.startActivity(localIntent);
            } catch (Exception e1) {
                TraceDot.DotBuilder trace1 = new TraceDot.DotBuilder();
                trace1.setItemClick("gotoMiuiPermission");
                trace1.put2("exception",e1.getLocalizedMessage());
                trace1.send();

                NlogReporter.INSTANCE.reportException("F9B_002", "exception", e1.getLocalizedMessage());

                // This is the last fallback after both editor activities have failed; it is not
                // wrapped, so its exception propagates.
                context.startActivity(getAppDetailSettingIntent(context));
            }
        }
    }

    /**
     *	跳转至OPPO权限设置界面
     */
    public static void gotoOppoPermission(Context context) {
        try {
            // getLaunchIntentForPackage returns null when the package is not installed or has no
            // launch activity, and that case goes to app-details instead.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.oppo.safe");
            if (intent != null) {
                context.startActivity(intent);
            }else{
                context.startActivity(getAppDetailSettingIntent(context));
            }
        } catch (Exception e) {
            TraceDot.DotBuilder trace = new TraceDot.DotBuilder();
            trace.setItemClick("gotoOppoPermission");
            trace.put2("exception",e.getLocalizedMessage());
            trace.send();

            NlogReporter.INSTANCE.reportException("F9B_005", "exception", e.getLocalizedMessage());

            e.printStackTrace();
            context.startActivity(getAppDetailSettingIntent(context));
        }
    }

    /**
     *	跳转至VIVO权限设置界面
     */
    public static void gotoVivoPermission(Context context) {
        try {

            // Only the app-details intent is tried here, and the catch repeats the same start
            // outside any try.
            context.startActivity(getAppDetailSettingIntent(context));
        } catch (Exception e) {
            TraceDot.DotBuilder trace = new TraceDot.DotBuilder();
            trace.setItemClick("gotoVivoPermission");
            trace.put2("exception",e.getLocalizedMessage());
            trace.send();

            NlogReporter.INSTANCE.reportException("F9B_004", "exception", e.getLocalizedMessage());

            e.printStackTrace();
            context.startActivity(getAppDetailSettingIntent(context));
        }
    }

    /**
     * 系统跳转到设置
     */
    public static void jumpSystemSetting(Context ctx) {
        RomDetector romDetector = RomDetector.INSTANCE;
        // checkName is recorded in every branch, next to the label of the branch taken.
        String checkName = romDetector.getRom();
        // The checks run in this fixed order and the first isRom match wins; the fifth branch and
        // the final else both open app-details directly and differ only in the traced label.
        if(romDetector.isRom("HUAWEI")){
            TraceDot.DotBuilder trace = new TraceDot.DotBuilder();
            trace.setItemClick("jumpSystemSetting");
            trace.put2("checkName",checkName);
            trace.put2("rom","HUAWEI");
            trace.send();

            NlogReporter.INSTANCE.reportEvent("F9B_001", "checkName", checkName, "rom", "HUAWEI");

            gotoHuaweiPermission(ctx);
        }else if(romDetector.isRom("XIAOMI")){
            TraceDot.DotBuilder trace = new TraceDot.DotBuilder();
            trace.setItemClick("jumpSystemSetting");
            trace.put2("checkName",checkName);
            trace.put2("rom","XIAOMI");
            trace.send();

            NlogReporter.INSTANCE.reportEvent("F9B_001", "checkName", checkName, "rom", "XIAOMI");

            gotoMiuiPermission(ctx);
        }else if(romDetector.isRom("OPPO")){
            TraceDot.DotBuilder trace = new TraceDot.DotBuilder();
            trace.setItemClick("jumpSystemSetting");
            trace.put2("checkName",checkName);
            trace.put2("rom","OPPO");
            trace.send();

            NlogReporter.INSTANCE.reportEvent("F9B_001", "checkName", checkName, "rom", "OPPO");

            gotoOppoPermission(ctx);
        }else if(romDetector.isRom("VIVO")){
            TraceDot.DotBuilder trace = new TraceDot.DotBuilder();
            trace.setItemClick("jumpSystemSetting");
            trace.put2("checkName",checkName);
            trace.put2("rom","VIVO");
            trace.send();

            NlogReporter.INSTANCE.reportEvent("F9B_001", "checkName", checkName, "rom", "VIVO");

            gotoVivoPermission(ctx);
        }else if(romDetector.isRom("MEIZU")){
            TraceDot.DotBuilder trace = new TraceDot.DotBuilder();
            trace.setItemClick("jumpSystemSetting");
            trace.put2("checkName",checkName);
            trace.put2("rom","MEIZU");
            trace.send();

            NlogReporter.INSTANCE.reportEvent("F9B_001", "checkName", checkName, "rom", "MEIZU");

            ctx.startActivity(getAppDetailSettingIntent(ctx));
        }else{
            TraceDot.DotBuilder trace = new TraceDot.DotBuilder();
            trace.setItemClick("jumpSystemSetting");
            trace.put2("checkName",checkName);
            trace.put2("rom","other");
            trace.send();

            NlogReporter.INSTANCE.reportEvent("F9B_001", "checkName", checkName, "rom", "other");

            ctx.startActivity(getAppDetailSettingIntent(ctx));
        }


    }
}
