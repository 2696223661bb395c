/*
 * Renders a share-request message row the same way as the merge row, but without recolouring the
 * buttons. It runs the base binding, shows the status label that matches the code, and wires the
 * agree and refuse buttons to the share callbacks of an optional ClickListener.
 */
package com.syronix.iot.union.ui.messagecenter.viewholder

import android.view.View
import android.widget.TextView
import app.ui.click2.ThrottledClickListener
import app.ui.message.MessageItem
import com.syronix.iot.union.ui.messagecenter.ClickListener
import com.syronix.iot.union.zoomimagelib2.R

class MessageShareViewHolder(view: View) : BaseMessageViewHolder(view) {

    private val statusAgreed: TextView = view.findViewById(R.id.tv_share_status_agreed)
    private val statusRefused: TextView = view.findViewById(R.id.tv_share_status_refused)
    private val agreeButton: TextView = view.findViewById(R.id.tv_agree_share)
    private val refuseButton: TextView = view.findViewById(R.id.tv_refuse_share)
    private val statusInvalid: TextView = view.findViewById(R.id.tv_share_status_invalid)

    fun updateCommonData(msg: MessageItem, listener: ClickListener?) {
        super.bind(msg)
        // Status 2 shows agreed, 1 shows refused and 3 shows invalid; only status 0 leaves both
        // buttons enabled, so a handled or unknown status disables them.
        statusAgreed.visibility = if (msg.status == 2) View.VISIBLE else View.GONE
        statusRefused.visibility = if (msg.status == 1) View.VISIBLE else View.GONE
        statusInvalid.visibility = if (msg.status == 3) View.VISIBLE else View.GONE

        // 以及处理过的
        agreeButton.isEnabled = msg.status == 0
        refuseButton.isEnabled = msg.status == 0
        // Clicks are throttled and rebound on every call, so a recycled holder reports the message
        // it currently shows; with a null listener they do nothing.
        agreeButton.setOnClickListener(ThrottledClickListener {
            listener?.agreeShareClicked(msg)
        })
        refuseButton.setOnClickListener(ThrottledClickListener {
            listener?.refuseShareClicked(msg)
        })
    }
}
