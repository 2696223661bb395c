/*
 * Routes runtime-permission and overlay-permission requests for an activity through a
 * PermissionHelper bound to it, and calls the caller's callbacks according to the outcome. Each
 * entry point checks the current state first, and calls the success callback at once when the
 * permission is already granted or the device is below Android M. Otherwise an explanation dialog
 * leads to a system request (rejectAgain). A refusal there, or a permanent denial, leads to a
 * dialog that opens a settings page (rejectGoSetting), and the grant is rechecked when that page
 * returns. Where attaching, requesting or opening settings throws IllegalStateException, the
 * exception is only logged and no callback runs on that path.
 */
package com.syronix.iot.union.ext

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.common.log.Logger2
import app.permission2.PermissionHelper
import com.syronix.iot.union.mid.app_api.bean.PDialogInfo

/**
 * Ensures the overlay (draw over other apps) permission before calling success. If the receiver is
 * not a FragmentActivity, or the helper fails to attach, this returns without calling any
 * callback.
 */
fun Context.floatWindowPermissionResult(
    info: PDialogInfo,
    success: () -> Unit,
    fail: () -> Unit,
    onCancel: (() -> Unit)?
) {
    if (this !is FragmentActivity) {
        return
    }
    val act = this
    val owner = getActivityOwner(this) ?: return
    // Below Android M the overlay permission is not checked, so success runs directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (!owner.checkFloatWindowPermission(this)) {
            // The dialog's second callback finishes the activity when info.isClose is set and then
            // calls onCancel. Its third callback opens the overlay settings screen.
            showNeverAskAgainCallDialogForActivity(info.settingTitle, info.settingContent, {

            }, {
                if (info.isClose) {
                    act.finish()
                }
                onCancel?.invoke()
            }, {
                try {
                    owner.openSettingForResult(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, {
                        try {
                            // The grant is rechecked on return because the user may leave settings
                            // without changing anything. If it is granted, success runs; otherwise
                            // fail runs.
                            if (owner.checkFloatWindowPermission(act)) {
                                success.invoke()
                            } else {
                                fail.invoke()
                            }
                        } catch (e: IllegalStateException) {
                            Logger2.error("PermissionRouterExt", "floatWindowPermissionResult callback failed: ${e.message}")
                        }
                    })
                } catch (e: IllegalStateException) {
                    Logger2.error("PermissionRouterExt", "floatWindowPermissionResult goSettingActivityResult failed: ${e.message}")
                }
            })
        } else {
            success.invoke()
        }
    } else {
        success.invoke()
    }
}

/**
 * The outcome depends on checkPermissionState: 0 calls result, 1 explains and then asks again, and
 * 2 goes to settings. Any other value does nothing, because the when has no else branch.
 */
fun FragmentActivity.jumpPermissionPage(
    permissions: Array<String>,
    info: PDialogInfo,
    result: () -> Unit,
    onCancel: (() -> Unit)? = null,
    onSettingBack: ((Boolean) -> Unit)? = null,
    onDestroy: (() -> Unit)? = null,
) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        result.invoke()
        return
    }
    val owner = getActivityOwner(this) ?: return
    when (owner.checkPermissionState(permissions)) {
        0 -> {//已经授予权限
            result.invoke()
        }
        1 -> {//需要重新拒绝再次询问
            showPermissionWithExplainForActivity(info.title, info.titleContent, null, {
                onCancel?.invoke()
            }, {
                rejectAgain(owner, permissions, result, info, onCancel, onSettingBack, onDestroy)
            })
        }
        2 -> {//永不在询问，需要进入设置页面
            rejectGoSetting(info, owner, permissions, result, onCancel, onSettingBack, onDestroy)
        }
    }
}

fun FragmentActivity.rejectAgain(
    owner: PermissionHelper,
    permissions: Array<String>,
    result: () -> Unit,
    info: PDialogInfo,
    onCancel: (() -> Unit)?,
    onSettingBack: ((Boolean) -> Unit)?,
    onDestroy: (() -> Unit)?,
) {
    try {
        // A callback value of 0 counts as granted. Any other value moves on to the settings
        // dialog, so a second refusal ends in rejectGoSetting.
        owner.requestPermissions(permissions, {
            try {
                if (it == 0) {
                    result.invoke()
                } else {
                    rejectGoSetting(info, owner, permissions, result, onCancel, onSettingBack, onDestroy)
                }
            } catch (e: IllegalStateException) {
                Logger2.error("PermissionRouterExt", "rejectAgain callback failed: ${e.message}")
            }
        })
    } catch (e: IllegalStateException) {
        Logger2.error("PermissionRouterExt", "rejectAgain requestPermissions failed: ${e.message}")
    }
}

fun FragmentActivity.rejectGoSetting(
    info: PDialogInfo,
    owner: PermissionHelper,
    permissions: Array<String>,
    result: () -> Unit,
    onCancel: (() -> Unit)?,
    onSettingBack: ((Boolean) -> Unit)?,
    onDestroy: (() -> Unit)?,
) {
    val act = this
    // The first dialog callback calls onDestroy. The second finishes the activity when
    // info.isClose is set and then calls onCancel.
    showNeverAskAgainCallDialogForActivity(info.settingTitle, info.settingContent, {
        onDestroy?.invoke()
    }, {
        if (info.isClose) {
            act.finish()
        }
        onCancel?.invoke()
    }, {
        try {
            owner.openSettingForResult(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, {
                try {
                    // onSettingBack always receives the recheck result, but result runs only when
                    // the recheck is true.
                    val granted = owner.hasPermissions(permissions, act)
                    onSettingBack?.invoke(granted)
                    if (granted) {
                        result.invoke()
                    }
                } catch (e: IllegalStateException) {
                    Logger2.error("PermissionRouterExt", "rejectGoSetting isGranted failed: ${e.message}")
                }
            })
        } catch (e: IllegalStateException) {
            Logger2.error("PermissionRouterExt", "rejectGoSetting goSettingActivityResult failed: ${e.message}")
        }
    })
}

/**
 * Attaches the PermissionHelper object to the fragment and returns that same object rather than a
 * new instance. Returns null if attaching throws IllegalStateException.
 */
fun getFragmentOwner(fragment: Fragment): PermissionHelper? {
    return try {
        PermissionHelper.attachFragment(fragment)
        PermissionHelper
    } catch (e: IllegalStateException) {
        Logger2.error("PermissionRouterExt", "PermissionOwner.attach failed: ${e.message}")
        null
    }
}

/**
 * Works the same way for an activity: it attaches the helper and returns the PermissionHelper
 * object itself, or null after logging the failure.
 */
fun getActivityOwner(activity: FragmentActivity): PermissionHelper? {
    return try {
        PermissionHelper.attachActivity(activity)
        PermissionHelper
    } catch (e: IllegalStateException) {
        Logger2.error("PermissionRouterExt", "PermissionOwner.attach failed: ${e.message}")
        null
    }
}

/**
 * If the helper cannot attach, the intent is never started and call never runs.
 */
fun Fragment.launchForResult(intent: Intent, call: (ActivityResult) -> Unit) {
    getFragmentOwner(this)?.startActivityForResult(intent) {
        call.invoke(it)
    }
}
