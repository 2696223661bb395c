package com.syronix.iot.mid.tcp.bean.receive

import com.syronix.iot.mid.tcp.bean.base.TcpRBean

/**
 * If built without arguments, it defaults to code -1, msg "KickOff" and showDialog true.
 */
data class TcpKickOff(
    val code: Int = -1,
    val msg: String = "KickOff",
    val showDialog: Boolean = true
): TcpRBean {
    fun isActive() = showDialog
}
