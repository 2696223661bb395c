/*
 * Callbacks for tapping a message row and for agreeing to or refusing its share or merge request.
 */
package com.syronix.iot.union.ui.messagecenter

import app.ui.message.MessageItem

/**
 * 消息 module
 */
interface ClickListener {
    fun itemClicked(item: MessageItem)
    fun agreeShareClicked(item: MessageItem)
    fun refuseShareClicked(item: MessageItem)
    fun agreeMergeClicked(item: MessageItem)
    fun refuseMergeClicked(item: MessageItem)
}
