/*
 * Routes permission checks, permission requests and result-returning activity launches through a
 * headless PermissionFragment held in one shared field. attachFragment or attachActivity must run
 * first to fill that field, and a later attach replaces the earlier host. Apart from
 * hasPermissions, the calls delegate to the fragment's permissionsExecutor, and hasPermissions
 * works without any attached fragment.
 */
package app.permission2

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.permission.PermissionChecker
import com.syronix.iot.union.lib_permission.owner.PermissionFragment

object PermissionHelper {
    /**
     * Held across calls by this object and set only by the two attach methods.
     */
    private var permissionFragment: PermissionFragment? = null

    fun attachFragment(fragment: Fragment): PermissionHelper {
        permissionFragment = getOrCreateFragment(fragment.childFragmentManager)
        return this
    }

    fun attachActivity(activity: FragmentActivity): PermissionHelper {
        permissionFragment = getOrCreateFragment(activity.supportFragmentManager)
        return this
    }

    /**
     * 根据FragmentManager获取PermissionFragment
     */
    internal fun findFragment(manager: FragmentManager): PermissionFragment? {
        return manager.findFragmentByTag("PermissionFragment") as? PermissionFragment
    }

    /**
     * Reuses a fragment already tagged "PermissionFragment", so repeated attaches to one host do
     * not add duplicates. executePendingTransactions runs the add right away, so the fragment is
     * in the manager before this returns. commitAllowingStateLoss lets the add go ahead even after
     * the host's state has been saved.
     */
    internal fun getOrCreateFragment(manager: FragmentManager): PermissionFragment {
        return findFragment(manager) ?: PermissionFragment().let {
            manager.beginTransaction().add(it, "PermissionFragment").commitAllowingStateLoss()
            manager.executePendingTransactions()
            it
        }
    }

    /**
     * 检查权限状态
     */
    fun checkPermissionState(array: Array<out String?>): Int {
        // Throws IllegalArgumentException when no attach call has run. Null entries are dropped
        // before the query, and 0 is returned if the fragment has no executor.
        val fragment = permissionFragment ?: throw java.lang.IllegalArgumentException("请先attach")
        val executor = fragment.permissionsExecutor
        if (executor != null) {
            return executor.getPermissionState(array.filterNotNull().toTypedArray())
        }
        return 0
    }

    /**
     * 跳设置页，添加注册回调
     */
    fun openSettingForResult(
        action: String,
        forResultCall: (ActivityResult) -> Unit
    ) {
        val fragment = permissionFragment ?: throw java.lang.IllegalArgumentException("请先attach")
        val executor = fragment.permissionsExecutor
        if (executor != null) {
            // requireActivity throws if the fragment is no longer attached to an activity.
            val activity = fragment.requireActivity()
            executor.goSettingActivityResult(activity, action, forResultCall)
        }
    }

    /**
     * 检查是否有悬浮框权限
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun checkFloatWindowPermission(context: Context): Boolean {
        // Unlike the other executor calls, this does not throw when nothing is attached; it
        // reports false.
        val executor = permissionFragment?.permissionsExecutor
        return executor?.hasFloatWindowPermission(context) ?: false
    }

    /**
     * 检查是否已有权限
     */
    fun hasPermissions(
        permissions: Array<out String>,
        mContext: Context
    ): Boolean {
        return PermissionChecker.hasAllPermissions(mContext, *permissions)
    }

    /**
     * 请求权限
     */
    fun requestPermissions(
        permissions: Array<out String>,
        call: (Int) -> Unit
    ) {
        val fragment = permissionFragment ?: throw java.lang.IllegalArgumentException("请先attach")
        val executor = fragment.permissionsExecutor
        if (executor != null) {
            executor.requestPermissions(arrayOf(*permissions), call)
        }
    }

    /**
     * 跳转页面
     */
    fun startActivityForResult(
        intent: Intent,
        forResultCall: (ActivityResult) -> Unit
    ) {
        val fragment = permissionFragment ?: throw java.lang.IllegalArgumentException("请先attach")
        val executor = fragment.permissionsExecutor
        if (executor != null) {
            executor.startActForResult(intent, forResultCall)
        }
    }
}
