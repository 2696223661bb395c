package app.iot.union.common.util.toast

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.ui.util2.showToast

/**
 * Short toasts for callers that hand over their host (a fragment, a view or a context) and what to
 * say: a string resource id, a text, a failure or a throwable (its message). A host that has no
 * context any more, or an empty text, shows nothing.
 */
object ToastHelper {

    private fun contextOf(host: Any?): Context? = when (host) {
        is Fragment -> host.context
        is View -> host.context
        is Context -> host
        else -> null
    }

    private fun textOf(context: Context, msg: Any?): CharSequence? = when (msg) {
        null -> null
        is Int -> context.getString(msg)
        is CharSequence -> msg
        is Throwable -> msg.message
        else -> msg.toString()
    }

    @JvmStatic
    fun showToast(host: Any?, msg: Any?) {
        val context = contextOf(host) ?: return
        context.showToast(textOf(context, msg), Toast.LENGTH_SHORT)
    }

    /** A text alone goes through the application context the toasts already know. */
    @JvmStatic
    fun showToast(msg: CharSequence?) {
        appContext?.let { showToast(it, msg) }
    }

    @JvmStatic
    var appContext: Context? = null

    @JvmStatic
    fun show(host: Any?, msg: Any?) = showToast(host, msg)

    @JvmStatic
    fun toast(host: Any?, msg: Any?) = showToast(host, msg)

    @JvmStatic
    fun showShortToast(host: Any?, msg: Any?) = showToast(host, msg)

    @JvmStatic
    fun showShortToastRes(host: Any?, resId: Int) = showToast(host, resId)

    @JvmStatic
    fun showMessage(host: Any?, msg: Any?) = showToast(host, msg)

    @JvmStatic
    fun showError(host: Any?, error: Any?) = showToast(host, error)

    @JvmStatic
    fun showFailure(host: Any?, failure: Any?) = showToast(host, failure)
}
