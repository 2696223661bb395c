/*
 * Stateless permission checks that hold no data between calls. hasPermission reports every
 * permission as granted below Android 6 and otherwise asks ContextCompat. hasAllPermissions stops
 * at the first permission that is missing. The @JvmStatic members forward to
 * PermissionsDispatcher's PermissionUtils under several names. Nothing here requests a permission;
 * PermissionManager calls these checks around its own request flow.
 */
package app.permission

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import android.app.Activity
import androidx.fragment.app.Fragment
import permissions.dispatcher.PermissionUtils

/**
 * 权限检查工具类
 */
object PermissionChecker {

    /**
     * 检查是否拥有悬浮窗权限 (Android 6.0+)。
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun hasOverlayPermission(context: Context): Boolean {
        // canDrawOverlays exists only from API 23, so callers must honour the @RequiresApi mark
        // before calling.
        return Settings.canDrawOverlays(context)
    }

    /** 是否拥有所有给定的权限 */
    fun hasAllPermissions(context: Context, vararg permissions: String): Boolean {
        // An empty vararg skips the loop and returns true, so checking no permissions counts as
        // having them all.
        permissions.forEach { permission ->
            if (!hasPermission(context, permission)) {
                // Returns at the first permission that is missing, so the permissions after it are
                // not checked.
                return false
            }
        }
        return true
    }

    /** 是否拥有某个指定的权限 */
    fun hasPermission(context: Context, permission: String): Boolean {
        // Below API 23, permissions are granted at install time, so the runtime check is skipped.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            true
        } else {
            // Compares against PERMISSION_GRANTED, so a denied or unknown permission gives false.
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }
    }



    /* The runtime-permission checks in the forms the request flows call them; they are
     * permissionsdispatcher's PermissionUtils under the names the callers use. */

    @JvmStatic
    fun hasSelfPermissions(context: Context, vararg permissions: String): Boolean =
        PermissionUtils.hasSelfPermissions(context, *permissions)

    /**
     * Second name for the same check as hasSelfPermissions.
     */
    @JvmStatic
    fun hasPermissions(context: Context, vararg permissions: String): Boolean =
        PermissionUtils.hasSelfPermissions(context, *permissions)

    /**
     * Forwards to PermissionUtils, which reports whether the Activity should show a rationale for
     * any of the given permissions.
     */
    @JvmStatic
    fun shouldShowRequestPermissionRationale(activity: Activity, vararg permissions: String): Boolean =
        PermissionUtils.shouldShowRequestPermissionRationale(activity, *permissions)

    /**
     * Fragment form of the rationale check above.
     */
    @JvmStatic
    fun shouldShowRequestPermissionRationale(fragment: Fragment, vararg permissions: String): Boolean =
        PermissionUtils.shouldShowRequestPermissionRationale(fragment, *permissions)

    /**
     * Same call as shouldShowRequestPermissionRationale(activity, ...), under a shorter name.
     */
    @JvmStatic
    fun shouldShowRationale(activity: Activity, vararg permissions: String): Boolean =
        PermissionUtils.shouldShowRequestPermissionRationale(activity, *permissions)

    /**
     * Same call as shouldShowRequestPermissionRationale(fragment, ...), under a shorter name.
     */
    @JvmStatic
    fun shouldShowRationale(fragment: Fragment, vararg permissions: String): Boolean =
        PermissionUtils.shouldShowRequestPermissionRationale(fragment, *permissions)

    /** True when every result is a grant; an empty result (a cancelled request) is not. */
    @JvmStatic
    fun verifyPermissions(vararg grantResults: Int): Boolean = PermissionUtils.verifyPermissions(*grantResults)

    /**
     * Same check as verifyPermissions, including the rule for an empty result.
     */
    @JvmStatic
    fun allGranted(vararg grantResults: Int): Boolean = PermissionUtils.verifyPermissions(*grantResults)

    /**
     * Third name for verifyPermissions, with the same result.
     */
    @JvmStatic
    fun isGranted(vararg grantResults: Int): Boolean = PermissionUtils.verifyPermissions(*grantResults)
}
