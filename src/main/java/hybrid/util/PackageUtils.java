/*
 * Checks whether an app with the given package name is installed by asking the package manager for
 * its info.
 */
package hybrid.util;

import android.content.pm.PackageManager;

public class PackageUtils {


    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        boolean installed = false;
        // Any exception from the lookup, such as the package not being found, is treated as not
        // installed.
        try {
            packageManager.getPackageInfo(packageName,
                    PackageManager.GET_META_DATA);
            installed = true;
        } catch (Exception e) {
            installed = false;
        }
        return installed;
    }
}
