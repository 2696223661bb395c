/*
 * Row model for the message center; hasRead, jumpUrl and status are var and may change after
 * construction, and hasKnownType is false only for MessageType.UNKNOWN.
 */
package app.message.center

import com.syronix.iot.union.ui.messagecenter.MessageType

data class MessageItem(
        val id: String?,
        val title: String?,
        val icon: String?,
        val content: String?,
        val stamp: Long?,
        val msgType: MessageType,
        var hasRead: Boolean,
        var jumpUrl: String?,
        val subType: Int?,
        var status: Int?
) : MessageMarker {
    fun hasKnownType(): Boolean {
        return msgType != MessageType.UNKNOWN
    }
}
