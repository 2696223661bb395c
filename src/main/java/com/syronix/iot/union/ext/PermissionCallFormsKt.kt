package com.syronix.iot.union.ext

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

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

fun FragmentActivity.showPermissionWithExplainForActivity(settingTitle: String, settingExplain: String, permissionExecute: () -> Unit) =
    showPermissionWithExplain(settingTitle, settingExplain) { permissionExecute() }
