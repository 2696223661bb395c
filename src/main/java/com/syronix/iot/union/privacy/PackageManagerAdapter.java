/*
 * Routes two PackageManager lookups through the shared PackageQueryHook instance. The manager is
 * passed as the first argument, and a null manager gives null.
 */
package com.syronix.iot.union.privacy;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Keep;

import app.security.PackageQueryHook;

/**
 * PackageManager as参数
 */
@Keep
public class PackageManagerAdapter {

    public static ApplicationInfo getApplicationInfo(PackageManager pm, String packageName, int flags) {
        if (pm == null) {
            return null;
        }
        PackageQueryHook hook = PackageQueryHook.Companion.getInstance();
        ApplicationInfo tinyAppInfo = hook.getCachedApplicationInfo(pm, packageName, flags);
        // A null from the hook becomes a blank ApplicationInfo, so callers get a non-null object
        // whenever pm is non-null. getPackageInfo has no such fallback and can return null.
        return tinyAppInfo != null ? tinyAppInfo : new ApplicationInfo();
    }

    public static PackageInfo getPackageInfo(PackageManager pm, String packageName, int flags) {
        if (pm == null) {
            return null;
        }
        PackageQueryHook hook = PackageQueryHook.Companion.getInstance();
        return hook.getCachedPackageInfo(pm, packageName, flags);
    }
}
