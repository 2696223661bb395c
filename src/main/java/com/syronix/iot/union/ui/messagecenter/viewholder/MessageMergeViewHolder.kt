/*
 * Renders a merge-request message row. It runs the base binding first, then shows the status label
 * that matches the message's status code. The agree and refuse buttons are enabled only while the
 * status is 0 and are recoloured to match. Their throttled clicks go to an optional ClickListener.
 */
package com.syronix.iot.union.ui.messagecenter.viewholder

import android.view.View
import android.widget.TextView
import e.z.l.g.u.appcontext.ApplicationHolder
import app.ui.click2.ThrottledClickListener
import app.ui.util2.DensityUtils
import app.ui.extensions.createGradientDrawable
import app.ui.message.MessageItem
import com.syronix.iot.union.ui.messagecenter.ClickListener
import com.syronix.iot.union.zoomimagelib2.R

class MessageMergeViewHolder(view: View) : BaseMessageViewHolder(view) {

    private val statusAgreed: TextView = view.findViewById(R.id.tv_share_status_agreed)
    private val statusRefused: TextView = view.findViewById(R.id.tv_share_status_refused)
    private val agreeButton: TextView = view.findViewById(R.id.tv_agree_merge)
    private val refuseButton: TextView = view.findViewById(R.id.tv_refuse_mmj)
    private val statusInvalid: TextView = view.findViewById(R.id.tv_share_status_invalid)

    fun updateCommonData(msg: MessageItem, listener: ClickListener?) {
        super.bind(msg)
        // Throws if ApplicationHolder has no application set.
        val appContext = ApplicationHolder.application!!
        // 22dp converted to pixels and used as the corner radius of both button backgrounds.
        val radius = DensityUtils.dp2Px(appContext, 22.0f).toFloat()
        // Listeners are replaced on each call, so a recycled holder reports the message it
        // currently shows; with a null listener, a click does nothing.
        agreeButton.setOnClickListener(ThrottledClickListener {
            listener?.agreeMergeClicked(msg)
        })

        // Status 2 shows agreed, 1 shows refused and 3 shows invalid; any other value, including
        // 0, leaves all three labels hidden.
        statusAgreed.visibility = if (msg.status == 2) View.VISIBLE else View.GONE
        statusRefused.visibility = if (msg.status == 1) View.VISIBLE else View.GONE
        statusInvalid.visibility = if (msg.status == 3) View.VISIBLE else View.GONE

        // 以及处理过的
        val enabled = msg.status == 0
        agreeButton.isEnabled = enabled
        refuseButton.isEnabled = enabled

        // Text and background colours follow the enabled flag, so handled messages show dimmed
        // buttons.
        refuseButton.setTextColor(
            appContext.resources.getColor(
                if (enabled) R.color.text_color_626466 else R.color.text_color_c4c8cc
            )
        )
        refuseButton.createGradientDrawable(
            appContext.resources.getColor(
                if (enabled) R.color.page_content_color_f8f7f7 else R.color.tab_color_f5f5f5
            ), radius
        )

        agreeButton.createGradientDrawable(
            appContext.resources.getColor(
                if (enabled) R.color.tab_color_fe5c1e else R.color.text_color_febda5
            ), radius
        )

        refuseButton.setOnClickListener(ThrottledClickListener {
            listener?.refuseMergeClicked(msg)
        })
    }
}
