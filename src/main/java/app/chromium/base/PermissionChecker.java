/*
 * Checks a permission for a given process and user, treating any runtime exception from the
 * context as a denial.
 */
package app.chromium.base;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionChecker {
    public static int checkPermission(Context context, String permission, int pid, int uid) {
        int status;

        try {
            status = context.checkPermission(permission, pid, uid);
        } catch (RuntimeException e) {
            status = PackageManager.PERMISSION_DENIED;
        }

        return status;
    }
}
