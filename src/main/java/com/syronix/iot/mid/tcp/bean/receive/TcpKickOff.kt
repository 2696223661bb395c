package com.syronix.iot.mid.tcp.bean.receive

import com.syronix.iot.mid.tcp.bean.base.TcpRBean

/**
 * If built without arguments, it defaults to code -1, msg "KickOff" and active true.
 */
data class TcpKickOff(
    val code: Int = -1,
    val msg: String = "KickOff",
    val active: Boolean = true
): TcpRBean
