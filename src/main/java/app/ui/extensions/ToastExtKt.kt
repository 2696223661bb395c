/*
 * Shows short or long toasts from a Fragment or View, skipping null or empty text. Fragment
 * messages go to the activity's showToast and failures to its showToastError; View messages get a
 * centered toast from toast_custom. A module-level soft reference to the last View toast lets each
 * new one cancel the previous one.
 */
package app.ui.extensions

import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.net.model.ApiResult
import app.toast.ToastHook
import app.statusbar.StatusBarUtils
import com.syronix.iot.union.base.R
import java.lang.ref.SoftReference

/**
 * Shared by all View toasts; held softly so a remembered toast can still be collected.
 */
private var lastToast: SoftReference<Toast>? = null

/**
 * Adds top padding equal to the status bar height and sets the other three sides to zero.
 */
fun Fragment.setBarPadding(view: View?) {
    if (activity != null && view != null) {
        view.setPadding(0, StatusBarUtils.getStatusBarHeight(activity), 0, 0)
    }
}

fun Fragment.showShortToast(msg: CharSequence?) {
    showToast(msg, Toast.LENGTH_SHORT)
}

fun Fragment.showShortToast(@StringRes resId: Int) {
    showToast(getString(resId), Toast.LENGTH_SHORT)
}

fun Fragment.showShortToast(error: ApiResult.Failure) {
    showToast(error, Toast.LENGTH_SHORT)
}

fun Fragment.showLongToast(msg: CharSequence?) {
    showToast(msg, Toast.LENGTH_LONG)
}

fun Fragment.showLongToast(@StringRes resId: Int) {
    showToast(getString(resId), Toast.LENGTH_LONG)
}

fun Fragment.showLongToast(error: ApiResult.Failure) {
    showToast(error, Toast.LENGTH_LONG)
}

fun View.showShortToast(msg: CharSequence?) {
    showToast(msg, Toast.LENGTH_SHORT)
}

fun View.showShortToast(@StringRes resId: Int) {
    showToast(context?.getString(resId), Toast.LENGTH_SHORT)
}

private fun Fragment.showToast(msg: CharSequence?, duration: Int) {
    val context = activity ?: return
    val content = msg
    if (content.isNullOrEmpty()) return

    context.showToast(content, duration)
}

private fun View.showToast(msg: CharSequence?, duration: Int) {
    val context = context ?: return
    val content = msg
    if (content.isNullOrEmpty()) return

    // 取消上一个尚未回收的 Toast
    if (!ToastHook.isReferenceCleared(lastToast)) {
        lastToast?.get()?.cancel()
    }

    // 创建新的 Toast 实例
    val toast = Toast.makeText(context, msg, duration)
    // The hook is applied on this one platform level only; other versions show the toast
    // unchanged.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
        ToastHook.hookToastHandler(toast)
    }
    // Stored before show, so the next call can cancel this toast while it is still visible.
    lastToast = SoftReference(toast)

    // 设置自定义布局
    toast.view = LayoutInflater.from(context).inflate(R.layout.toast_custom, null)
    toast.setGravity(Gravity.CENTER, 0, 0) // 居中显示
    toast.view?.findViewById<TextView>(R.id.tv_toast)?.text = content // 显示内容
    toast.show()
}


fun Fragment.showToast(error: ApiResult.Failure, duration: Int) {
    activity?.let {
        it.showToastError(error, duration)
    }
}
