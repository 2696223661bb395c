/*
 * Wraps a Toast's internal Handler in a proxy that catches exceptions thrown while it dispatches
 * messages. The init block looks up Toast's private mTN field, and the mHandler field of mTN's
 * type, once by reflection. replaceToastHandler then reads both from a given toast and stores a
 * ProxyHandler around the original. If the lookup failed, the fields stay null and the replacement
 * fails inside its try, leaving the toast untouched.
 */
package e.a0.a.ui

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.widget.Toast
import java.lang.ref.SoftReference
import java.lang.reflect.Field

@SuppressLint("SoonBlockedPrivateApi")
object ToastHack {

    private var toastTnField: Field? = null
    private var handlerField: Field? = null

    /**
     * True both for a null reference and for one whose referent has been collected.
     */
    fun isReferenceCleared(reference: SoftReference<*>?) = reference?.get() == null

    // 通过Toast反射Hook Handler成员变量, 给Handler增加一层代理
    fun replaceToastHandler(toast: Toast) {
        try {
            val mTN = toastTnField?.get(toast)
            val mHandler = handlerField?.get(mTN) as Handler
            // 用代理Handler接管mHandler
            handlerField?.set(mTN, ProxyHandler(mHandler))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Handler的代理类, 异常抛出时， 本类会先catch异常使程序不崩溃。
    class ProxyHandler(private val impl: Handler) : Handler() {

        override fun dispatchMessage(msg: Message) {
            try {
                // super routes messages to handleMessage, and so to the wrapped handler. Anything
                // that throws there is printed rather than rethrown.
                super.dispatchMessage(msg)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun handleMessage(msg: Message) {
            impl.handleMessage(msg)
        }
    }

    // 初始化, 获取Toast对象中隐藏的属性
    init {
        try {
            toastTnField = Toast::class.java.getDeclaredField("mTN")
            toastTnField?.isAccessible = true
            handlerField = toastTnField?.type?.getDeclaredField("mHandler")
            handlerField?.isAccessible = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
