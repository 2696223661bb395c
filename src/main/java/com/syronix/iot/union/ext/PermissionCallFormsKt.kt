package com.syronix.iot.union.ext

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import com.syronix.iot.union.ui.dialog.NormalDialogFragment
import com.syronix.iotunion.R

fun Fragment.showNeverAskAgainDialogForFragment(title: String, msg: String, action: () -> Unit) =
    showPermissionNeverAskAgainDialog(title, msg) { action() }

@JvmName("showNeverAskAgainDialogForFragmentOf")
fun showNeverAskAgainDialogForFragment(fragment: Fragment, title: String, msg: String, action: () -> Unit) =
    fragment.showNeverAskAgainDialogForFragment(title, msg, action)

fun FragmentActivity.showNeverAskAgainDialogForFragmentActivity(title: String, msg: String, action: () -> Unit) =
    showPermissionNeverAskAgainDialog(title, msg) { action() }

fun Fragment.showPermissionWithExplainForFragmentDefaults(title: String, content: String, go: () -> Unit) =
    showPermissionWithExplain(title, content) { go() }

@JvmName("showPermissionWithExplainForFragmentDefaultsOf")
fun showPermissionWithExplainForFragmentDefaults(fragment: Fragment, title: String, content: String, go: () -> Unit) =
    fragment.showPermissionWithExplainForFragmentDefaults(title, content, go)

fun Fragment.showPermissionWithExplainForFragment(
    title: String, content: String, onNegativeClick: (() -> Unit)? = null, onPositiveClick: () -> Unit
) = showPermissionWithExplain(title, content, onNegativeClick) { onPositiveClick() }

@JvmName("showPermissionWithExplainForFragmentOf")
fun showPermissionWithExplainForFragment(
    fragment: Fragment, title: String, content: String, onRefuse: (() -> Unit)? = null, onAllow: () -> Unit
) = fragment.showPermissionWithExplainForFragment(title, content, onRefuse, onAllow)

fun Fragment.showExplainDialogForFragment(title: String, content: String, onNegativeClick: (() -> Unit)? = null, onPositiveClick: () -> Unit) =
    showPermissionWithExplainForFragment(title, content, onNegativeClick, onPositiveClick)

fun Fragment.showNeverAskAgainCallDialogForFragment(title: String, content: String, goSetting: () -> Unit) =
    twoButtonDialog(title, content, getString(R.string.app_dialog_cancel), getString(R.string.app_dialog_go_setting), null, null, goSetting)
        .tryShow(this)

/** The dialog the forms here show: the left button runs onLeft, the right onRight, and onDismiss runs when it closes. */
private fun twoButtonDialog(
    title: String, content: String, leftText: String, rightText: String,
    onDismiss: (() -> Unit)?, onLeft: (() -> Unit)?, onRight: () -> Unit
) = NormalDialogFragment.Builder().apply {
    setTitle(title)
    setContentText(content)
    setLeftText(leftText)
    setRightText(rightText)
    setCancelOnTouchOutside(false)
    setDismissCallback(onDismiss)
    setCallback {
        when (it) {
            is LeftBtn -> onLeft?.invoke()
            is RightBtn -> onRight()
        }
    }
}.build()

/** Explain dialog of an activity: the right button runs permissionExecute, the left onCancel; onDialogShow runs when it closes. */
fun FragmentActivity.showPermissionWithExplainForActivity(
    settingTitle: String, settingExplain: String, onDialogShow: (() -> Unit)? = null,
    onCancel: (() -> Unit)? = null, permissionExecute: () -> Unit
) = twoButtonDialog(
    settingTitle, settingExplain, getString(R.string.app_dialog_cancel), getString(R.string.app_dialog_allow),
    onDialogShow, onCancel, permissionExecute
).tryShow(this)

@JvmName("showPermissionWithExplainForActivityOf")
fun showPermissionWithExplainForActivity(
    activity: FragmentActivity, title: String, content: String, onDialogShow: (() -> Unit)? = null,
    onCancel: (() -> Unit)? = null, onConfirm: () -> Unit
) = activity.showPermissionWithExplainForActivity(title, content, onDialogShow, onCancel, onConfirm)

fun FragmentActivity.showPermissionWithExplainForActivityDefaults(
    title: String, content: String, onCancelClick: (() -> Unit)? = null, onGoSettingClick: () -> Unit
) = showPermissionWithExplainForActivity(title, content, null, onCancelClick, onGoSettingClick)

fun FragmentActivity.showNeverAskAgainDialogForActivity(settingTitle: String, settingExplain: String, action: () -> Unit) =
    showPermissionNeverAskAgainDialog(settingTitle, settingExplain) { action() }

@JvmName("showNeverAskAgainDialogForActivityOf")
fun showNeverAskAgainDialogForActivity(activity: FragmentActivity, title: String, content: String, action: () -> Unit) =
    activity.showNeverAskAgainDialogForActivity(title, content, action)

/** Never-ask dialog of an activity: the right button opens this app's settings page (onShow runs first), the left runs onLeftButtonClick. */
fun FragmentActivity.showPermissionNeverAskAgainDialogWithGoSetting(
    title: String, content: String, onShow: (() -> Unit)? = null, onDismiss: (() -> Unit)? = null,
    onLeftButtonClick: (() -> Unit)? = null, onRightButtonClick: (() -> Unit)? = null
) = twoButtonDialog(
    title, content, getString(R.string.app_dialog_cancel), getString(R.string.app_dialog_go_setting), onDismiss, onLeftButtonClick
) {
    onShow?.invoke()
    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
    onRightButtonClick?.invoke()
}.tryShow(this)

@JvmName("showPermissionNeverAskAgainDialogWithGoSettingOf")
fun showPermissionNeverAskAgainDialogWithGoSetting(
    activity: FragmentActivity, title: String, content: String, onShow: (() -> Unit)? = null,
    onLeftButtonClick: (() -> Unit)? = null, onRightButtonClick: (() -> Unit)? = null
) = activity.showPermissionNeverAskAgainDialogWithGoSetting(title, content, onShow, null, onLeftButtonClick, onRightButtonClick)

fun FragmentActivity.showPermissionNeverAskAgainDialogWithGoSettingDefaults(
    title: String, content: String, onCancelClick: (() -> Unit)? = null, onGoSettingClick: (() -> Unit)? = null
) = showPermissionNeverAskAgainDialogWithGoSetting(title, content, onGoSettingClick, null, onCancelClick, null)

/** Never-ask dialog of an activity whose right button runs goSetting (a settings page opened for a result); onDismiss runs when it closes. */
fun FragmentActivity.showNeverAskAgainCallDialogForActivity(
    title: String, content: String, onDismiss: (() -> Unit)?, onCancel: () -> Unit, goSetting: () -> Unit
) = twoButtonDialog(
    title, content, getString(R.string.app_dialog_cancel), getString(R.string.app_dialog_go_setting), onDismiss, onCancel, goSetting
).tryShow(this)
