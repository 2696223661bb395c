/*
 * Reports whether a package is installed. A lookup that throws, as it does for an unknown name,
 * leaves packageInfo null, and the method returns false.
 */
package h.p.a.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

public class PackageUtils {
    public static boolean isPackageInstalled(Context context, String pkgName) {
        boolean installed = false;
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (Exception e) {

        }
        installed = packageInfo != null;
        return installed;
    }
}
