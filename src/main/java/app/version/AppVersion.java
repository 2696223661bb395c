/*
 * Reads the app's version name from the package manager through an adapter, returning "0.0.0" when
 * the lookup throws.
 */
package app.version;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.syronix.iot.union.privacy.PackageManagerAdapter;

public final class AppVersion {

    public static AppVersion instance = new AppVersion();

    public static AppVersion getInstance() {
        return instance;
    }

    public static String getVersionName(Context context) {
        // Default kept only when the lookup below throws before the assignment.
        String versionName = "0.0.0";
        try {
            PackageInfo packageInfo = PackageManagerAdapter.getPackageInfo(
                    context.getPackageManager(), context.getPackageName(), 16);
            // Overwrites the default with whatever the package info holds, so a null version name
            // is returned as null.
            versionName = packageInfo.versionName;
        } catch (Exception ex) {
            // fall back to the default version name
        }
        return versionName;
    }

}
