/*
 * Checks whether a package is installed by asking the package manager, through an adapter, for its
 * info; any exception counts as not installed.
 */
package app.util6;

import android.content.Context;
import android.content.pm.PackageManager;

import com.syronix.iot.union.privacy.PackageManagerAdapter;

public class PackageUtils {
    public static boolean isInstalledInContext(Context context, String packageName) {
        return isPackageInstalled(packageName, context.getPackageManager());
    }

    public static boolean isPackageInstalled(String packageName, PackageManager pm) {
        try {
            PackageManagerAdapter.getPackageInfo(pm, packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
