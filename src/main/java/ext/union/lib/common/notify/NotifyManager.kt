package ext.union.lib.common.notify

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.syronix.iot.union.notifymessage.CustomNotification

/** Shows one banner per type on top of its host's activity; an auto-dismiss banner closes after its delay. */
class NotifyManager private constructor() {
    private val shown = HashMap<Int, CustomNotification<*>>()
    private val handler = Handler(Looper.getMainLooper())

    fun addNotification(notification: CustomNotification<*>) {
        val host = notification.host ?: return
        cancelNotify(notification.type)
        val content = host.activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val view = host.getView()
        (view.parent as? ViewGroup)?.removeView(view)
        content.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        shown[notification.type] = notification
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}

            override fun onViewDetachedFromWindow(v: View) {
                v.removeOnAttachStateChangeListener(this)
                // Only the entry goes: removing the view here, inside its parent's removal, breaks it.
                if (shown[notification.type] === notification) shown.remove(notification.type)
            }
        })
        if (notification.autoDismiss && notification.delay > 0) {
            handler.postDelayed({ dismiss(notification) }, notification.delay.toLong())
        }
    }

    fun dismiss(notification: CustomNotification<*>?) {
        if (notification != null && shown[notification.type] === notification) cancelNotify(notification.type)
    }

    fun cancelNotify(type: Int) {
        val notification = shown.remove(type) ?: return
        notification.dismissed = true
        val view = notification.host?.getView()
        (view?.parent as? ViewGroup)?.removeView(view)
    }

    companion object {
        private val instance = NotifyManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
