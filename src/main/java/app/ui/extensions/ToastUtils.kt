/*
 * Fragment replacement helpers and toast helpers. Every toast helper ends in showToast or
 * showToastForContext, and both share the file-level lastToast. For each non-empty message, the
 * previous toast is cancelled if it is still reachable, and a new toast is created. ToastHook is
 * applied on API 25 only. The new toast is stored, given the custom layout, centered and shown.
 * Null or empty messages do nothing, not even a log line.
 */
package app.ui.extensions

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
import app.toast.ToastHook
import app.net.model.ApiResult
import app.log.init.Logger
import com.syronix.iot.union.base.R
import java.lang.ref.SoftReference

//上一次显示的Toast，以软引用持有
private var lastToast: SoftReference<Toast>? = null

/**
 * 添加Fragment到Activity里
 */
fun AppCompatActivity.replaceContentFragment(fragment: Fragment) {
    // Uses the activity's content view and skips the back stack, so pressing Back does not restore
    // the replaced fragment.
    return replaceFragment(
        android.R.id.content,
        fragment,
        false
    )
}

fun AppCompatActivity.replaceFragment(
    @IdRes containerViewId: Int,
    fragment: Fragment,
    addToBackStack: Boolean = true,
    tag: String? = null,
    name: String? = null,
) {
    // commit runs asynchronously. Per FragmentManager rules it throws IllegalStateException if
    // called after the activity has saved its state.
    supportFragmentManager.beginTransaction().apply {
        replace(containerViewId, fragment, tag)
        // name is used only when adding to the back stack; tag is given to replace so the fragment
        // can be found later.
        if (addToBackStack) addToBackStack(name)
    }.commit()
}

fun Activity.showShortToastResId(@StringRes stId:Int) = showToast(getString(stId), Toast.LENGTH_SHORT)

/**
 * The text shown is error.toString(), with short duration.
 */
fun Activity.showShortToastError(error: ApiResult.Failure) = showToastError(error, Toast.LENGTH_SHORT)

fun Activity.showShortToast(message: CharSequence?) = showToast(message, Toast.LENGTH_SHORT)

/**
 * The resource is resolved before the empty check, so an empty string resource shows nothing.
 */
fun Context.showContextToastResId(@StringRes stId:Int) = showToastForContext(getString(stId), Toast.LENGTH_SHORT)

fun Context.showContextToast(message: CharSequence?) = showToastForContext(message, Toast.LENGTH_SHORT)



/**
 * 封装ToastError
 */
fun Activity.showToastError(error: ApiResult.Failure, length: Int) = showToast(error.toString(), length)

/**
 * 封装Toast
 * 防频和统一样式
 */
fun Activity.showToast(message: CharSequence?, duration: Int) {
    // Null or empty messages return here without touching lastToast.
    if (!message.isNullOrEmpty()) {
        Logger.log("showToast:$message")
        //防频逻辑
        if (!ToastHook.isReferenceCleared(lastToast)) {
            // get() may still return null after the check, and the safe call handles that case.
            lastToast?.get()?.cancel()
        }

        val toast: Toast = Toast.makeText(this, message, duration)
        // N_MR1 is API 25; no other version gets the hook.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            ToastHook.hookToastHandler(toast)
        }
        // Stored before styling, so the next call can cancel this toast even if the steps below
        // fail.
        lastToast = SoftReference(toast)

        //样式逻辑
        val inflate = LayoutInflater.from(this)
        // Inflated with a null root, so layout parameters on the XML root are not applied.
        val view = inflate.inflate(R.layout.toast_custom, null)
        toast.apply {
            setView(view)
            //位置和偏移量
            setGravity(Gravity.CENTER, 0, 0)
            //设置文字
            view?.findViewById<TextView>(R.id.tv_toast)?.text = message
        }.show()
    }
}

/**
 * Repeats the Activity version step for step and shares the same lastToast, so a toast from either
 * variant cancels the other's.
 */
fun Context.showToastForContext(message: CharSequence?, duration: Int) {
    if (!message.isNullOrEmpty()) {
        Logger.log("showToast:$message")
        //防频逻辑
        if (!ToastHook.isReferenceCleared(lastToast)) {
            lastToast?.get()?.cancel()
        }

        // The toast is built from whatever Context receives the call, which may be an application
        // context.
        val toast: Toast = Toast.makeText(this, message, duration)
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            ToastHook.hookToastHandler(toast)
        }
        lastToast = SoftReference(toast)

        //样式逻辑
        val inflate = LayoutInflater.from(this)
        val view = inflate.inflate(R.layout.toast_custom, null)
        toast.apply {
            setView(view)
            //位置和偏移量
            setGravity(Gravity.CENTER, 0, 0)
            //设置文字
            view?.findViewById<TextView>(R.id.tv_toast)?.text = message
        }.show()
    }
}
