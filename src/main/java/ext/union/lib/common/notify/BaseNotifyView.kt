package ext.union.lib.common.notify

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.syronix.iot.union.notifymessage.CustomNotification

/** The view of an in-app banner: its layout, bound notification and clickable ids (a click answered true closes it). */
abstract class BaseNotifyView<T>(val activity: Activity) {
    private var view: View? = null
    private var notification: CustomNotification<T>? = null

    abstract fun getLayoutId(): Int
    open fun getClickViewIds(): IntArray = IntArray(0)
    open fun getClickableIds(): IntArray = IntArray(0)
    open fun onViewClick(view: View, id: Int): Boolean = false
    open fun onClick(v: View, id: Int): Boolean = false

    fun getView(): View = view ?: LayoutInflater.from(activity).inflate(getLayoutId(), FrameLayout(activity), false).also { v ->
        view = v
        (getClickViewIds() + getClickableIds()).forEach { id ->
            v.findViewById<View>(id)?.setOnClickListener { clicked ->
                if (onViewClick(clicked, id) || onClick(clicked, id)) NotifyManager.getInstance().dismiss(notification)
            }
        }
    }

    fun findView(id: Int): View? = getView().findViewById(id)

    fun getNotification(): CustomNotification<T>? = notification

    open fun bindNotification(notification: CustomNotification<T>) {
        this.notification = notification
    }

    fun update(notification: CustomNotification<T>) = bindNotification(notification)
}
