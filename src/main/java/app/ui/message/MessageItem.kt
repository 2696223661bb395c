/*
 * Holds one notification message, with equality written out by hand. equals and hashCode use the
 * same eleven properties, so two items match only when every one is equal, mutable ones included.
 */
package app.ui.message

import com.syronix.iot.union.mid.app_api.bean.AppNotificationExtra
import com.syronix.iot.union.ui.message.MessageType
import com.syronix.iot.union.ui.message.NotifyMessage

/**
 * 消息通知
 */
class MessageItem constructor(

    val id: String?,  //id

    val title: String?,  // 标题

    val icon: String?,  //图标

    val content: String?,  //内容

    val stamp: Long?,  //消息发送时间戳

    //消息类型
    val msgType: MessageType,

    //是否已读
    var isRead: Boolean,

    //跳转URL
    var jumpUrl: String?,

    //子类型
    val subType: Int?,

    //消息状态
    var status: Int?,

    //消息附带的额外信息
    val extra: AppNotificationExtra?

) : NotifyMessage {

    //是否为已知消息类型
    val isKnownType: Boolean
        get() = msgType != MessageType.UNKNOWN

    /**
     * Changing isRead, jumpUrl or status changes whether this item equals another. isKnownType is
     * derived, so it is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageItem) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (icon != other.icon) return false
        if (content != other.content) return false
        if (stamp != other.stamp) return false
        if (msgType != other.msgType) return false
        if (isRead != other.isRead) return false
        if (jumpUrl != other.jumpUrl) return false
        if (subType != other.subType) return false
        if (status != other.status) return false
        if (extra != other.extra) return false

        return true
    }

    /**
     * Multiplies the running value by 31 and adds the next field's hash, with null as 0 and isRead
     * as 1 or 0. For id "a" (hash 97) and a null title, the value after the title step is 31 * 97
     * + 0 = 3007.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (stamp?.hashCode() ?: 0)
        result = 31 * result + msgType.hashCode()
        result = 31 * result + (if (isRead) 1 else 0)
        result = 31 * result + (jumpUrl?.hashCode() ?: 0)
        result = 31 * result + (subType?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (extra?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The text begins with TheMessageBean and shows isRead under the label hasRead.
        return "TheMessageBean(id=$id, title=$title, icon=$icon, content=$content, stamp=$stamp, msgType=$msgType, hasRead=$isRead, jumpUrl=$jumpUrl, subType=$subType, status=$status, extra=$extra)"
    }

}
