/*
 * Implements IPermission with two Activity Result launchers: one requests runtime permissions and
 * one starts settings or other activities. attach must run before any request, check or preference
 * read, and detach unregisters both launchers and drops the activity. Request results go through
 * processResults. It passes 0, 1 or 2 to the lambda callback and to the matching DSL callback. It
 * also records in SharedPreferences, under the permission name plus "_", whether each denied
 * permission was refused for good. getPermissionState and the no-remind queries read those flags
 * back.
 */
package app.permission

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.permission2.PermissionCallbacks
import com.syronix.iot.union.lib_permission.IPermission

/**
 * 请求结果：0 全部授予，1 拒绝，2 拒绝且不再提醒。
 */
class PermissionManager : IPermission {
    /**
     * Created on first use by checkSpInit from the attached activity.
     */
    private var sharedPreferences: SharedPreferences? = null
    /**
     * Null before attach and after detach; while null, isGranted returns false and checkSpInit
     * throws.
     */
    private var activity: FragmentActivity? = null
    /**
     * While null, requestPermissions and requestPermissionsDsl launch nothing and no callback
     * fires.
     */
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null
    private var callbacks: PermissionCallbacks? = null
    /**
     * Both this and callbacks are invoked by processResults if set, and neither is cleared after a
     * result.
     */
    private var requestCallback:((Int)-> Unit)? = null
    private var settingLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Replaced by each goSettingActivityResult or startActForResult call; the settings launcher
     * sends its result here.
     */
    private var resultCallback:((ActivityResult)-> Unit)? = null

    override fun attach(activity: FragmentActivity) {
        this.activity = activity
        // registerForActivityResult must run before the host reaches STARTED, which is why
        // checkSpInit asks for attach in onCreate.
        permissionLauncher = activity.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            permissionResultCallback
        )
        settingLauncher = activity.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            object : ActivityResultCallback<ActivityResult> {
                override fun onActivityResult(result: ActivityResult) {
                    resultCallback?.invoke(result)
                }
            })
        super.attach(activity)
    }

    override fun attach(fragment: Fragment) {
        // requireActivity throws if the fragment is not yet attached to an activity.
        this.activity = fragment.requireActivity()
        permissionLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            permissionResultCallback
        )
        settingLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            object : ActivityResultCallback<ActivityResult> {
                override fun onActivityResult(result: ActivityResult) {
                    resultCallback?.invoke(result)
                }
            })
        super.attach(fragment)
    }

    /**
     * 检测SP是否初始化
     */
    override fun checkSpInit() {
        // require throws IllegalArgumentException when attach never ran or detach has cleared the
        // activity.
        require(activity != null) { "请在onCreate中调用attach" }
        if (sharedPreferences == null) {
            sharedPreferences = activity?.getSharedPreferences(
                "PermissionsExecute", Context.MODE_PRIVATE
            )
        }
    }

    /**
     * 校验权限结果，并更新状态。
     */
    private fun processResults(result: Map<String, Boolean>, activity: FragmentActivity?) {
        // Example: {CAMERA=true, LOCATION=false} grants 1 of 2, so the deny path runs. An empty
        // map (cancelled request) gives 0 == 0 and is reported as all granted.
        val allSuccess = result.filter { it.value }
        val permissionGranted = ArrayList<String>()
        allSuccess.keys.forEach { permissionGranted.add(it) }

        // 是否都是授予的
        val isAllGranted = permissionGranted.size == result.size
        if (isAllGranted) {// 所有权限都允许
            callbacks?.onAllow?.invoke()
            requestCallback?.invoke(0)
        } else {
            // 没有授予的权限
            val permissionDenies = ArrayList<String>()
            // If the activity was detached, no callback is invoked for this result.
            if (activity != null) {
                val permissionDenied = result - permissionGranted
                val realPermissionDenied = ArrayList<String>()
                permissionDenied.keys.forEach { realPermissionDenied.add(it) }

                // A denied permission with no rationale to show is treated as refused for good.
                realPermissionDenied.forEach { deniedPermission ->
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            activity, deniedPermission
                        )
                    ) {
                        permissionDenies.add(deniedPermission)
                    }
                }
                // 永久拒绝的权限
                val permissionNoRemind = realPermissionDenied - permissionDenies

                // Code 1 wins if any denied permission still allows a rationale; only those get
                // false saved. Code 2 needs every denied permission to lack a rationale.
                if (permissionDenies.toTypedArray().isNotEmpty()) {
                    // 部分拒绝
                    saveNoRemind(permissionDenies.toTypedArray(), false)

                    callbacks?.onDeny?.invoke()
                    requestCallback?.invoke(1)
                } else {
                    // 部分拒绝（不再提醒）
                    saveNoRemind(permissionNoRemind.toTypedArray(), true)

                    callbacks?.onCancel?.invoke()
                    requestCallback?.invoke(2)
                }
            }
        }
    }

    /**
     * 权限检查回调。
     */
    private val permissionResultCallback =
        ActivityResultCallback<Map<String, Boolean>> { result ->
            processResults(result, activity)
        }

   override fun detach(fragment: Fragment) {
        unregisterLaunchers()
    }

    override fun detach(activity: FragmentActivity) {
        unregisterLaunchers()
    }

    /**
     * After this, requests launch nothing. The callbacks stay stored but never fire.
     */
    private fun unregisterLaunchers() {
        permissionLauncher?.unregister()
        settingLauncher?.unregister()
        permissionLauncher = null
        settingLauncher = null
        this.activity = null
    }

    /**
     * 保存不再提醒。
     */
    private fun saveNoRemind(permissions: Array<String>, isRemind: Boolean) {
        // Each permission gets its own edit and apply under the key permission + "_".
        checkSpInit()
        permissions.forEach { permission ->
            sharedPreferences?.edit()?.putBoolean(
                permission + "_",
                isRemind
            )?.apply()
        }
    }

    override fun getPermissionState(array: Array<String>): Int {
        // Read before the granted branch below writes false for these keys, so that write doesn't
        // change this call's result.
        val notRemind = isPermissionNoRemind(array)
        // Returns 0 when granted and clears the flags, 2 when any flag is set, otherwise 1. A
        // detached manager is never granted here.
        return if (isGranted(*array)) {
            saveNoRemind(array, false)
            0
        } else if (notRemind) {
            2
        } else {
            1
        }
    }

    override fun goSettingActivityResult(
        act: FragmentActivity,
        action: String,
        forResultCall: (ActivityResult) -> Unit
    ) {
        resultCallback = forResultCall
        // Builds a "package:<packageName>" Uri so the action opens this app's own page; act
        // supplies only the package name.
        val intent = Intent(action, Uri.parse("package:${act.packageName}"))
        // If not attached, nothing launches and the stored callback is never called.
        settingLauncher?.launch(intent)
    }

    @RequiresApi(23)
    override fun hasFloatWindowPermission(context: Context): Boolean {
        return PermissionChecker.hasOverlayPermission(context)
    }

    /**
     * 是否已经授予给定的权限。
     */
    override fun isGranted(vararg permissions: String): Boolean {
        val activity = activity ?: return false
        return PermissionChecker.hasAllPermissions(
            activity, *permissions
        )
    }

    /**
     * 是否点了“不再提醒”。
     */
    override fun isPermissionNoRemind(array: Array<String>): Boolean {
        checkSpInit()
        // True as soon as one permission is flagged; an empty array gives false.
        array.forEach {
            if (sharedPreferences?.getBoolean("${it}_", false) == true) {
                return true
            }
        }
        return false
    }

    override fun isSinglePermissionNoRemind(permission: String): Boolean {
        checkSpInit()
        return sharedPreferences?.getBoolean("${permission}_", false) == true
    }

    /**
     * 请求权限。
     */
    override fun requestPermissions(permissions: Array<String>, requestCallback:((Int)-> Unit)?) {
        // Replaces any earlier callback, so only the latest caller hears the result.
        this.requestCallback = requestCallback
        permissionLauncher?.launch(permissions)
    }

    override fun requestPermissionsDsl(
        permissions: Array<String>,
        call: (PermissionCallbacks) -> Unit
    ) {
        // A fresh PermissionCallbacks is configured by the caller through apply, replacing the
        // previous one.
        callbacks = PermissionCallbacks().apply(call)
        permissionLauncher?.launch(permissions)
    }

    override fun startActForResult(intent: Intent, call: (ActivityResult) -> Unit) {
        resultCallback = call
        settingLauncher?.launch(intent)
    }


}
