package app.ui.util2

import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.net.model.ApiResult
import app.statusbar.StatusBarUtils
import app.toast.ToastHook
import com.syronix.iot.union.base.R
import java.lang.ref.SoftReference

/**
 * This is separate from the lastToast in ActivityHelperKt. The View functions cancel only each
 * other's toasts, while the Fragment functions go through Activity.showToast and use the other
 * one.
 */
private var lastToast: SoftReference<Toast>? = null

/**
 * 按状态栏高度设置顶部padding
 * @param view 需要设置padding的顶部容器View
 */
fun Fragment.applyStatusBarPadding(view: View?) {
    if (activity != null && view != null ) {
        // Overwrites all padding: left, right and bottom become 0.
        view.setPadding(0, StatusBarUtils.getStatusBarHeight(activity), 0, 0)
    }
}

/**
 * 显示Toast提示信息
 * @param view 用于获取Context的View
 * @param sequence 提示内容
 * @param duration 提示时长（Toast.LENGTH_SHORT或Toast.LENGTH_LONG）
 */
fun showToast(view: View, sequence: CharSequence?, duration: Int) {
    val context = view.context
    // Null or empty text shows nothing and does not cancel the previous toast.
    if (context != null && !sequence.isNullOrEmpty()) {
        lastToast?.get()?.cancel()

        val toast = Toast.makeText(context,sequence,duration)
        // 仅在API 25上对Toast进行hook
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            ToastHook.instance.hookToast(toast)
        }

        lastToast = SoftReference(toast)

        toast.apply {
            setView(LayoutInflater.from(context).inflate(R.layout.toast_custom,null))
            setGravity(Gravity.CENTER, 0, 0)

            // 自定义Toast的样式
            this.view?.findViewById<TextView>(R.id.tv_toast)?.let {
                it.text = sequence
            }
            show()
        }

    }
}

/**
 * 显示短时间Toast提示信息
 * @param resId 资源ID
 */
fun View.showShortToast(@StringRes resId: Int) {
    showToast(this, this.context?.getString(resId), Toast.LENGTH_SHORT)
}

/**
 * 显示短时间Toast提示信息
 * @param sequence 提示内容
 */
fun View.showShortToast(sequence: CharSequence?) {
    showToast(this, sequence, Toast.LENGTH_SHORT)
}


/**
 * 显示短时间Toast提示信息（资源ID方式）
 * @param resId 字符串资源ID
 */
fun Fragment.showShortToast(@StringRes resId: Int) {
    // Fragment.getString needs an attached context and throws when detached, before the activity
    // check in showToast runs.
    showToast(this, getString(resId), Toast.LENGTH_SHORT)
}

/**
 * 显示错误Toast提示（长时间）
 * @param error 错误结果对象
 */
fun Fragment.showErrorToast(error: ApiResult.Failure) {
    // Long by default, while showErrorToast2 and the Activity version are short.
    showErrorToast(error, Toast.LENGTH_LONG)
}

/**
 * 显示长时间Toast提示信息（字符序列）
 * @param sequence 提示内容
 */
fun Fragment.showLongToast(sequence: CharSequence?) {
    showToast(this, sequence, Toast.LENGTH_LONG)
}

/**
 * 显示短时间Toast提示信息（字符序列方式）
 * @param sequence 提示内容
 */
fun Fragment.showShortToast(sequence: CharSequence?) {
    showToast(this, sequence, Toast.LENGTH_SHORT)
}

/**
 * 显示错误Toast提示（短时间）
 * @param error 错误结果对象
 */
fun Fragment.showErrorToast2(error: ApiResult.Failure) {
    showErrorToast(error, Toast.LENGTH_SHORT)
}

/** The plain-call form its callers use: showErrorToast2(fragment, error). */
@JvmName("showErrorToast2Of")
fun showErrorToast2(fragment: Fragment, error: ApiResult.Failure) = fragment.showErrorToast2(error)

/**
 * 显示错误Toast（需要Fragment的Activity存在）
 * @param error 错误结果对象
 * @param duration 提示时长
 */
fun Fragment.showErrorToast(
    error: ApiResult.Failure,
    duration: Int
) {
    activity?.let { activity ->
        activity.showErrorToast(error, duration)
    }
}

/**
 * 内部方法：显示Toast（需要Fragment的Activity存在）
 * @param fragment 当前Fragment
 * @param sequence 提示内容
 * @param duration 提示时长
 */
private fun showToast(fragment: Fragment, sequence: CharSequence?, duration: Int) {
    // A fragment with no activity shows nothing, without any error.
    fragment.activity?.let { activity ->
        if (!sequence.isNullOrEmpty()) {
            activity.showToast(sequence, duration)
        }
    }
}
