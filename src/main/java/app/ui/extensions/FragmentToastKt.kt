/*
 * Shows a short toast from a Fragment, either the platform's standard text toast or, when
 * customToastLayout is set, a toast inflated from that layout. The global layout id picks the path
 * on each call, and nothing happens while the Fragment has no activity.
 */
package app.ui.extensions

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment

/**
 * Zero means no custom layout; any other value must be a layout resource id, inflated fresh for
 * every toast.
 */
var customToastLayout: Int = 0
/**
 * 在 Fragment 中显示自定义 Toast
 *
 * @param message 显示的消息
 * @param showAtCenter 是否在屏幕中央显示 Toast，默认为 true
 * @param drawable 自定义的 Drawable 背景，如果为 null 则使用默认背景
 */
fun Fragment.toast(message: String, showAtCenter: Boolean = true, drawable: Drawable? = null) {
    activity?.let { context ->
        if(customToastLayout == 0){
            val t = Toast.makeText(context, message, Toast.LENGTH_SHORT)
            if (showAtCenter) {
                t.setGravity(Gravity.CENTER, 0, 0)
            }
            t.show()
            return
        }
        Toast(context).apply {
            if (showAtCenter) {
                setGravity(Gravity.CENTER, 0, 0)
            }
            duration = Toast.LENGTH_SHORT
            val inflater = LayoutInflater.from(context)
            val customView = inflater.inflate(customToastLayout, null)
            // The message goes into the view tagged toast_text; a layout without that tag shows
            // the toast with no text.
            val toastText: TextView? = customView.findViewWithTag("toast_text")
            toastText?.text = message
            if (drawable != null) {
                customView.background = drawable
            }
            view = customView
            show()
        }
    }
}

/** The plain-call form of [toast]. */
fun showFragmentToast(fragment: Fragment, message: String) = fragment.toast(message)
