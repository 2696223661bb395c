package com.syronix.iot.mid.tcp.bean.receive

import com.google.gson.annotations.SerializedName
import com.syronix.iot.mid.tcp.bean.base.TcpRBean

/**
 * 在线辅导 服务提示
 */
data class TutoringServiceRemind(
        @SerializedName("event")
        private val event: String? = null,
        @SerializedName("childId")
        val childId: Long? = null
) : TcpRBean
