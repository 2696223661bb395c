/*
 * Binds one message-center list row: the shared avatar, title, time, content and unread-dot views
 * are looked up once at construction, filled from a MessageItem in bind, and updateMargins sets
 * the row's vertical margins so neighbouring rows overlap. Subclasses reuse these views and call
 * bind before adding their own controls.
 */
package com.syronix.iot.union.ui.messagecenter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.util2.DensityUtils
import app.util2.hide
import app.util2.show
import app.ui.message.MessageItem
import app.time.TimeFormatter
import image.glide.ImageViewLoader
import com.syronix.iot.union.zoomimagelib2.R

open class BaseMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val clContainer: ConstraintLayout = view.findViewById(R.id.cl_container)

    val avatar: ImageView = view.findViewById(R.id.ic_profile)

    val title: TextView = view.findViewById(R.id.tv_msg_title)

    val time: TextView = view.findViewById(R.id.tv_time)

    val redPoint: View = view.findViewById(R.id.scl_unread_red_point)

    val content: TextView = view.findViewById(R.id.tv_msg_content)

    /**
     * Changes the container's existing RecyclerView layout params in place: every row except the
     * first is pulled up 8dp, and every row's bottom is pulled in 12dp.
     */
    fun updateMargins(firstItem: Boolean) {
        val params = (clContainer.layoutParams as RecyclerView.LayoutParams)
        if (firstItem) {
            params.topMargin = DensityUtils.dp2Px(clContainer.context, 0f)
        } else {
            params.topMargin = DensityUtils.dp2Px(clContainer.context, -8f)
        }
        params.bottomMargin = DensityUtils.dp2Px(clContainer.context, -12f)
    }

    open fun bind(msg: MessageItem) {
        // A null icon is passed as an empty string, and the same default avatar is given for all
        // three drawable slots.
        ImageViewLoader.load(
            avatar, msg.icon ?: "", R.drawable.ic_pid_avatar_default,
            R.drawable.ic_pid_avatar_default, R.drawable.ic_pid_avatar_default
        )

        title.text = msg.title
        content.text = msg.content
        // A missing stamp is formatted as 0L.
        time.text = TimeFormatter.formatRelativeShortTime(msg.stamp ?: 0L)

        // The red dot is shown only for unread messages.
        if (msg.isRead) {
            redPoint.hide()
        } else {
            redPoint.show()
        }
    }
}
