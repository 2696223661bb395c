package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 顾问未读消息
 */
data class SuperCounsellorChatUnreadCountData(
    @SerializedName("unreadCount")
    val unreadCount: Long? = null
) : Serializable
