/*
 * Runs permission flows on the shared PermissionHelper object, and each entry point attaches it to
 * the activity before checking or requesting. A check leads to one of three paths: immediate
 * success, an explanation dialog followed by a fresh request, or a never-ask-again dialog that
 * opens settings and checks again on return. A separate entry point handles the overlay
 * permission.
 */
@file:JvmName("PermissionRouterExtKt")

package com.syronix.iot.union.lib_permission.ext

import android.content.Context
import android.os.Build
import androidx.fragment.app.FragmentActivity
import app.permission.DialogInfo
import app.permission2.PermissionHelper

/**
 * 显示浮窗权限路由
 */
fun Context.floatWindowPermissionResult(
    info: DialogInfo,
    success: () -> Unit,
    fail: () -> Unit
) {
    // A context that is not a FragmentActivity returns silently, so neither success nor fail runs.
    if (this !is FragmentActivity) return
    val owner = PermissionHelper
    owner.attachActivity(this)
    if (Build.VERSION.SDK_INT >= 23 && !owner.checkFloatWindowPermission(this)) {
        // The dialog gets no cancel callback, so pressing its left button calls neither success
        // nor fail.
        this.showPermissionNeverAskAgainDialog(info, null) {
            owner.openSettingForResult(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION) {
                if (owner.checkFloatWindowPermission(this)) {
                    success.invoke()
                } else {
                    fail.invoke()
                }
            }
        }
    } else {
        success.invoke()
    }
}

/**
 * 扩展函数
 * 1. 检测请求目标权限的结果
 * 2. 用户选择拒绝,则开始按需弹窗
 *
 * @param permissions Array<String>
 * @param info DialogInfo
 * @param result Function0<Unit>
 * @param intercept Function0<Boolean>
 */
fun FragmentActivity.jumpPermissionPage(
    permissions: Array<String>,
    info: DialogInfo,
    result: () -> Unit,
    intercept: (() -> Boolean)? = null
) {
    //SDK低于M的情况不用适配权限
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        result.invoke()
        return
    }
    val owner = PermissionHelper
    owner.attachActivity(this)
    // Any state code other than 0, 1 or 2 reaches else, and no callback runs.
    when (owner.checkPermissionState(permissions)) {
        0 -> {
            //已经全部授权了,进行下一步操作.
            result.invoke()
        }
        1 -> {
            //用户曾经拒绝过,但是还没有选择"不在提示",弹窗”按需“引导提起授权
            showPermissionWithExplain(info, null) {
                rejectAgain(owner, permissions, result, intercept, info)
            }
        }
        2 -> {
            //用户曾经拒绝过,现在多选了"不在提示",直接冲到设置引导开机了.
            rejectGoSetting(info, owner, permissions, result)
        }
        else -> {}
    }
}

/**
 * 权限再次请求,此弹窗[showPermissionWithExplain]过后触发,
 * 此时有三种情况: 同意->继续流程, 拒绝->设置弹窗, 点xx -> 设置弹窗
 * @receiver FragmentActivity
 * @param owner PermissionHelper
 * @param permissions Array<String>
 * @param result Function0<Unit>
 * @param intercept Function0<Boolean>?
 * @param info DialogInfo
 */
fun FragmentActivity.rejectAgain(
    owner: PermissionHelper,
    permissions: Array<String>,
    result: () -> Unit,
    intercept: (() -> Boolean)?,
    info: DialogInfo
) {
    owner.requestPermissions(permissions) { resultCode ->
        if (resultCode == 0) {
            result.invoke()
        } else {
            // A null intercept, or one that returns false, leads to the settings dialog. If it
            // returns true, for example intercept = { true }, result runs even though the request
            // was denied.
            if (intercept?.invoke() == false || intercept == null) {
                rejectGoSetting(info, owner, permissions, result)
            } else {
                result.invoke()
            }
        }
    }
}

fun FragmentActivity.rejectGoSetting(
    info: DialogInfo,
    owner: PermissionHelper,
    permissions: Array<String>,
    result: () -> Unit
) {
    showPermissionNeverAskAgainDialog(info, {
        //关闭按钮
        if (info.isClose) {
            // The left button finishes the activity only when info.isClose is set; otherwise
            // result is simply never called.
            finish()
        }
    }) {
        //主动跳到应用权限设置页面,引导用户开启.
        owner.openSettingForResult(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS) {
            // On return from settings, result runs only if hasPermissions reports the permissions
            // granted; otherwise no callback runs.
            if (owner.hasPermissions(permissions, this)) {
                result.invoke()
            }
        }
    }
}
