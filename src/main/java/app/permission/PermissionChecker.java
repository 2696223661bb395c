/*
 * Reports, for each name in the shared static permissions array, whether the current process (its
 * own pid and uid) holds that permission, returning a map from name to granted flag.
 */
package app.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 每次调用都逐个检测 permissions 中的权限是否已授予
 */
public class PermissionChecker {
    /**
     * Must be assigned before checkPermissions is called; while it is null, every call returns an
     * empty map.
     */
    public static String[] permissions = null;


    public static Map<String, Boolean> checkPermissions(Context context) {
        HashMap<String, Boolean> permissionStateMap = new HashMap<>();
        if (permissions != null) {
            for (String permission : permissions) {
                boolean isEnable = false;
                // A null context or an empty or null name skips the check and is stored as false;
                // a repeated name ends up as a single map entry.
                if (context != null && !TextUtils.isEmpty(permission)) {
                    int result = context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        isEnable = true;
                    } else {
                        isEnable = false;
                    }
                }
                permissionStateMap.put(permission, isEnable);
            }
        }
        return permissionStateMap;
    }
}
