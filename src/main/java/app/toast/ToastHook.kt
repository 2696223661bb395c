/*
 * Wraps the internal Handler of a Toast so that exceptions thrown while its messages are
 * dispatched are printed instead of propagating. The reflected fields are looked up once, in init.
 * If that lookup fails, the fields stay null and hookToast leaves toasts unchanged, because the
 * null cast fails inside its try.
 */
package app.toast

import android.os.Handler
import android.os.Message
import android.widget.Toast
import java.lang.reflect.Field

object ToastHook {
    /** Callers reach the hook as `ToastHook.instance`. */
    val instance: ToastHook get() = this

    private var tnField: Field? = null
    private var handlerField: Field? = null

    init {
        try {
            tnField = Toast::class.java.getDeclaredField("mTN").apply {
                isAccessible = true
            }
            handlerField = tnField?.type?.getDeclaredField("mHandler")?.apply {
                isAccessible = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isReferenceCleared(reference: java.lang.ref.Reference<*>?): Boolean = reference?.get() == null

    fun hookToastHandler(toast: Toast) = hookToast(toast)

    fun hookToast(toast: Toast) {
        try {
            val tn: Any? = tnField?.get(toast)
            val originHandler: Handler = handlerField?.get(tn) as Handler
            handlerField?.set(tn, HandlerProxy(originHandler))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Messages still reach the original handler's handleMessage. The proxy, however, runs on the
     * looper of the thread that called hookToast, because Handler() binds to the current thread's
     * looper.
     */
    private class HandlerProxy(private val impl: Handler) : Handler() {
        override fun dispatchMessage(msg: Message) {
            try {
                super.dispatchMessage(msg)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun handleMessage(msg: Message) {
            impl.handleMessage(msg)
        }
    }
}
