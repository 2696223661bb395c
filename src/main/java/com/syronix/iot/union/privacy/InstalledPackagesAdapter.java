/*
 * Offers static replacements for PackageManager's installed-application and installed-package
 * listings, with the manager passed as the first argument. Both return null for a null manager.
 * Otherwise they forward the manager and flags unchanged to the shared InstalledPackagesHook
 * instance, so the list is whatever that hook returns.
 */
package com.syronix.iot.union.privacy;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Keep;

import app.security.InstalledPackagesHook;

import java.util.List;

@Keep
public class InstalledPackagesAdapter {

    public static List<ApplicationInfo> getInstalledApplications(PackageManager packageManager, int flags) {
        if (packageManager == null) {
            return null;
        }
        InstalledPackagesHook hook = InstalledPackagesHook.Companion.getInstance();
        return hook.getCachedInstalledApplications(packageManager, flags);
    }

    public static List<PackageInfo> getInstalledPackages(PackageManager packageManager, int flags) {
        if (packageManager == null) {
            return null;
        }
        InstalledPackagesHook hook = InstalledPackagesHook.Companion.getInstance();
        return hook.getCachedInstalledPackages(packageManager, flags);
    }
}
