/*
 * Shows confirm dialogs for runtime-permission flows from a Fragment or a FragmentActivity. Each
 * pairs one NormalDialogFragment with a callback that maps the left button to cancelling and the
 * right button to going ahead. The never-ask-again pair sends the user to this app's system
 * settings page, the explain pair and showBtClosedDialogWithExplain run a caller lambda, and the
 * rationale dialog drives a PermissionsDispatcher request. Every dialog is built with
 * outside-touch dismissal turned off and is shown through tryShow on the receiver.
 */
package com.syronix.iot.union.ext

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.util.DialogManager
import app.log.init.Logger
import com.syronix.iot.union.ui.mallaudio.dialogfragment.IDialogBtn
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import com.syronix.iot.union.ui.dialog.NormalDialogFragment
import com.syronix.iotunion.R
import permissions.dispatcher.PermissionRequest

/**
 * crossinline is required because cancel is called from inside the callback lambda, which is not
 * inlined. The callback reacts only to LeftBtn and RightBtn and ignores any other IDialogBtn.
 */
inline fun Fragment.showPermissionNeverAskAgainDialog(
    title: String,
    content: String,
    crossinline cancel: () -> Unit
) {
    val callback: (IDialogBtn) -> Unit = {
        Logger.info("showNeverAskAgainDialog :${it.javaClass.simpleName}")
        when (it) {
            is LeftBtn -> {
                cancel()
            }
            is RightBtn -> {
                // Opens the app-details settings screen for this package. fromParts builds the URI
                // as package:<packageName>, with no fragment.
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", requireContext().packageName, null)
                intent.data = uri
                startActivity(intent)
            }
        }
    }

    NormalDialogFragment.Builder().apply {
        setTitle(title)
        setContentText(content)
        setLeftText(getString(R.string.app_dialog_cancel))
        setRightText(getString(R.string.app_dialog_go_setting))
        // Outside taps cannot close the dialog, so it does not go away without the user's choice
        // from that gesture.
        setCancelOnTouchOutside(false)
        setCallback(callback)
    }.build().tryShow(this)
}

/**
 * Same flow as the Fragment version, but the package name and startActivity come from the activity
 * itself.
 */
inline fun FragmentActivity.showPermissionNeverAskAgainDialog(
    title: String,
    content: String,
    crossinline cancel: () -> Unit
) {
    val callback: (IDialogBtn) -> Unit = {
        Logger.info("showNeverAskAgainDialog :${it.javaClass.simpleName}")
        when (it) {
            is LeftBtn -> {
                cancel()
            }
            is RightBtn -> {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", this.packageName, null)
                intent.data = uri
                startActivity(intent)
            }
        }
    }

    NormalDialogFragment.Builder().apply {
        setTitle(title)
        setContentText(content)
        setLeftText(getString(R.string.app_dialog_cancel))
        setRightText(getString(R.string.app_dialog_go_setting))
        setCancelOnTouchOutside(false)
        setCallback(callback)
    }.build().tryShow(this)
}

/**
 * cancel is noinline because a nullable function type cannot be inlined; when it is null, the left
 * button only logs. The default title is resolved with getString only when the caller leaves it
 * out.
 */
inline fun Fragment.showPermissionWithExplain(
    title: String = getString(R.string.permission_explain_title),
    content: String,
    noinline cancel: (() -> Unit)? = null,
    crossinline go: () -> Unit
) {
    val callback: (IDialogBtn) -> Unit = {
        Logger.info("showPermissionWithExplain :${it.javaClass.simpleName},content:$content")
        when (it) {
            is LeftBtn -> {
                cancel?.invoke()
                Logger.info("showPermissionWithExplain cancel ")
            }
            is RightBtn -> {
                Logger.info("showPermissionWithExplain go ")
                go()
            }
        }
    }

    NormalDialogFragment.Builder().apply {
        setTitle(title)
        setContentText(content)
        setLeftText((getString(R.string.app_dialog_cancel)))
        setRightText(getString(R.string.app_dialog_allow))
        setCancelOnTouchOutside(false)
        setCallback(callback)
    }.build().tryShow(this)
}

/**
 * Activity twin of the Fragment showPermissionWithExplain, with the same button labels and the
 * same callbacks.
 */
inline fun FragmentActivity.showPermissionWithExplain(
    title: String = getString(R.string.permission_explain_title),
    content: String,
    noinline cancel: (() -> Unit)? = null,
    crossinline go: () -> Unit
) {
    val callback: (IDialogBtn) -> Unit = {
        Logger.info("showPermissionWithExplain :${it.javaClass.simpleName},content:$content")
        when (it) {
            is LeftBtn -> {
                cancel?.invoke()
                Logger.info("showPermissionWithExplain cancel ")
            }
            is RightBtn -> {
                Logger.info("showPermissionWithExplain go ")
                go()
            }
        }
    }

    NormalDialogFragment.Builder().apply {
        setTitle(title)
        setContentText(content)
        setLeftText((getString(R.string.app_dialog_cancel)))
        setRightText(getString(R.string.app_dialog_allow))
        setCancelOnTouchOutside(false)
        setCallback(callback)
    }.build().tryShow(this)
}

/**
 * Unlike the permission dialogs, this one also takes an event handler and a dismiss callback,
 * labels its buttons with app_cancel and app_dialog_sure, and can be shown under a tag.
 */
inline fun Fragment.showBtClosedDialogWithExplain(
    title: String, content: String, eventHandler: DialogManager? = null,
    noinline dismissCallback: (() -> Unit)? = null,
    tag: String? = null,
    noinline cancel: (() -> Unit)? = null,
    crossinline go: () -> Unit
) {
    val callback: (IDialogBtn) -> Unit = {
        when (it) {
            is LeftBtn -> {
                cancel?.invoke()
            }
            is RightBtn -> {
                go()
            }
        }
    }
    // Inside apply, this is the tag string, so the fragment is reached through the label and the
    // tag is passed as this. apply returns the non-null tag, so the run branch runs only when tag
    // is null and shows the dialog without a tag.
    tag?.apply {
        NormalDialogFragment.Builder().apply {
            setTitle(title)
            setContentText(content)
            setLeftText(getString(R.string.app_cancel))
            setRightText(getString(R.string.app_dialog_sure))
            setEventHandler(eventHandler)
            setCancelOnTouchOutside(false)
            setDismissCallback(dismissCallback)
            setCallback(callback)
        }.build().tryShow(this@showBtClosedDialogWithExplain, tag = this)
    } ?: run {
        NormalDialogFragment.Builder().apply {
            setTitle(title)
            setContentText(content)
            setLeftText(getString(R.string.app_cancel))
            setRightText(getString(R.string.app_dialog_sure))
            setEventHandler(eventHandler)
            setCancelOnTouchOutside(false)
            setDismissCallback(dismissCallback)
            setCallback(callback)
        }.build().tryShow(this@showBtClosedDialogWithExplain)
    }
}

/**
 * proceed lets PermissionsDispatcher go on to the system permission prompt, and cancel ends the
 * request as denied. Both outcomes therefore depend on which button the user taps.
 */
inline fun Fragment.showRationaleExplainDialog(title: String, content: String,request: PermissionRequest) {
    val callback: (IDialogBtn) -> Unit = {
        Logger.info("showRationaleExplainDialog :${it.javaClass.simpleName}")
        when (it) {
            is LeftBtn -> {
                request.cancel()
            }
            is RightBtn -> {
                request.proceed()
            }
        }
    }

    NormalDialogFragment.Builder().apply {
        setTitle(title)
        setContentText(content)
        setLeftText((getString(R.string.app_dialog_cancel)))
        setRightText(getString(R.string.app_dialog_allow))
        setCancelOnTouchOutside(false)
        setCallback(callback)
    }.build().tryShow(this)
}
