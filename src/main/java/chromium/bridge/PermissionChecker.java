/*
 * Asks the given context whether a pid and uid hold a permission, turning any RuntimeException
 * from the check into PERMISSION_DENIED.
 */
package chromium.bridge;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionChecker {

    public static int checkPermission(Context context, String permission, int pid, int uid) {
        try {
            return context.checkPermission(permission, pid, uid);
        } catch (RuntimeException e) {
            return PackageManager.PERMISSION_DENIED;
        }
    }
}
