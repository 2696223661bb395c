/*
 * Builds NewNormalDialogFragment prompts from a DialogInfo and shows them through tryShow. The
 * left button goes to an optional cancel callback and the right button to a continue action. The
 * never-ask-again prompt uses the setting texts and, by default, opens this app's system details
 * page. The explanation prompt uses the title texts and sits at the bottom of the window. Both
 * prompts turn off dismissal by touching outside.
 */
@file:JvmName("DialogExtKt")

package com.syronix.iot.union.lib_permission.ext

import android.content.Intent
import android.net.Uri
import android.view.Gravity
import androidx.fragment.app.FragmentActivity
import app.util2.LeftBtn
import app.util2.RightBtn
import app.permission.DialogInfo
import com.syronix.iot.union.appbasedialog.NewNormalDialogFragment

/**
 * 用户选择拒绝并且不在提示后
 */
fun FragmentActivity.showPermissionNeverAskAgainDialog(
    info: DialogInfo,
    cancel:(() -> Unit)? = null,
    goSetting: (() -> Unit)? = null
) {
    val dialog = NewNormalDialogFragment.Builder().apply {
        title = info.settingTitle
        content = info.settingContent
        leftText = info.settingLeftBt
        rightText = info.settingRightBt
        canceledOnTouchOutside = false
        btnClickListener = {
            when (it) {
                is LeftBtn -> {
                    // With no cancel callback, the left button triggers nothing here.
                    cancel?.invoke()
                }
                is RightBtn -> {
                    // A supplied goSetting replaces this default completely; otherwise the intent
                    // targets this app's details page by passing its package name as a package
                    // URI.
                    if (goSetting == null) {
                        val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri = Uri.fromParts("package", packageName, null)
                        intent.data = uri
                        startActivity(intent)
                    } else {
                        goSetting()
                    }
                }
                else -> {}
            }
        }
    }.build()
    dialog.tryShow(this)
}





/**
 * 展示 应用权限解释内容
 */
fun FragmentActivity.showPermissionWithExplain(
    info: DialogInfo,
    cancel: (() -> Unit)? = null,
    go: () -> Unit
) {
    val dialog = NewNormalDialogFragment.Builder().apply {
        windowGravity = Gravity.BOTTOM
        title = info.title
        content = info.titleContent
        leftText = info.titleLeftBt
        rightText = info.titleRightBt
        canceledOnTouchOutside = false
        btnClickListener = {
            when(it) {
                is LeftBtn -> cancel?.invoke()
                is RightBtn -> go.invoke()
                else -> {}
            }
        }
    }.build()
    dialog.tryShow(this)
}
