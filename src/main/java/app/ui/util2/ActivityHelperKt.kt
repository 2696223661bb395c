/*
 * Extension functions for replacing fragments in an activity and for showing centred toasts with a
 * custom layout. Every toast overload here ends in one of the two `showToast` functions. These
 * share the file-private `lastToast`, so each new toast cancels the previous one if it is still
 * held. Overloads that take a resource id resolve the string first, and the error overloads show
 * the failure's `toString()` text.
 */
package app.ui.util2

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.common.log.Logger2
import app.net.model.ApiResult
import app.toast.ToastHook
import com.syronix.iot.union.base.R
import java.lang.ref.SoftReference

/**
 * Held through a soft reference so the previous toast can be cancelled without this field keeping
 * it alive; if the reference has been cleared, the cancel step is skipped.
 */
private var lastToast: SoftReference<Toast>? = null

fun AppCompatActivity.replaceContentFragment(fragment: Fragment) {
    // `android.R.id.content` is the activity's root content container; the defaults add the
    // replacement to the back stack with no tag or back-stack name.
    replaceFragment(android.R.id.content, fragment)
}

fun AppCompatActivity.replaceFragment(@IdRes containerId: Int, fragment: Fragment, addToBackStack: Boolean = true, tag: String? = null, backStackName: String? = null) {
    supportFragmentManager.run {
        beginTransaction().apply {
            replace(containerId, fragment, tag)
            if (addToBackStack) {
                addToBackStack(backStackName)
            }
            // `commit()` schedules the transaction rather than running it immediately, and it
            // throws if called after the activity has saved its state.
            commit()
        }
    }
}

fun Activity.showLongToast(@StringRes resId: Int) {
    showToast(getString(resId), Toast.LENGTH_LONG)
}

fun Activity.showLongToast(sequence: CharSequence?) {
    showToast(sequence, Toast.LENGTH_LONG)
}

fun Activity.showShortToast(@StringRes resId: Int) {
    showToast(getString(resId), Toast.LENGTH_SHORT)
}
fun Activity.showErrorToast(error: ApiResult.Failure) {
    showErrorToast(error, Toast.LENGTH_SHORT)
}

fun Activity.showShortToast(sequence: CharSequence?) {
    showToast(sequence, Toast.LENGTH_SHORT)
}

fun Context.showShortToast(@StringRes resId: Int) {
    showToast(getString(resId), Toast.LENGTH_SHORT)
}

fun Context.showShortToast(sequence: CharSequence?) {
    showToast(sequence, Toast.LENGTH_SHORT)
}

fun Activity.showErrorToast(error: ApiResult.Failure, duration: Int) {
    showToast(
        error.toString(),
        duration
    )
}
fun Activity.showToast(sequence: CharSequence?, duration: Int) {
    // A null or empty message returns at once, so nothing is logged, cancelled or shown.
    if(!sequence.isNullOrEmpty()){
        Logger2.log("showToast:${sequence}")
        // Cancelling first means fast repeated calls replace the visible toast instead of queueing
        // behind it.
        lastToast?.get()?.cancel()

        val toast = Toast.makeText(this, sequence, duration)
        // 仅在API 25上对Toast进行hook
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            ToastHook.instance.hookToast(toast)
        }

        // Saved before `show()` so the next call can cancel this toast.
        lastToast = SoftReference(toast)

        toast.apply {
            // The default toast view is replaced by `toast_custom`, inflated with no parent, so
            // the text from `makeText` is not shown; the message appears only through `tv_toast`
            // below. If the layout lacks that id, an empty toast is shown.
            setView(LayoutInflater.from(this@showToast).inflate(R.layout.toast_custom,null))
            setGravity(Gravity.CENTER, 0, 0)

            view?.findViewById<TextView>(R.id.tv_toast)?.let {
                it.text = sequence
            }
            show()
        }
    }
}
/**
 * Same steps as the Activity version; a call whose receiver is an Activity resolves to that more
 * specific overload.
 */
fun Context.showToast(sequence: CharSequence?, duration: Int) {
    if (!sequence.isNullOrEmpty()) {
        Logger2.log("showToast:${sequence}")
        lastToast?.get()?.cancel()
        val toast = Toast.makeText(this, sequence, duration)
        // 仅在API 25上对Toast进行hook
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            ToastHook.instance.hookToast(toast)
        }

        lastToast = SoftReference(toast)

        toast.apply {
            setView(LayoutInflater.from(this@showToast).inflate(R.layout.toast_custom, null))
            setGravity(Gravity.CENTER, 0, 0)

            // 自定义Toast的样式
            view?.findViewById<TextView>(R.id.tv_toast)?.let {
                it.text = sequence
            }
            show()
        }
    }
}
