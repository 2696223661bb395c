package com.syronix.iot.mid.tcp.bean.send

import com.syronix.iot.mid.tcp.bean.base.TcpSBean

/**
 * Heartbeat ping (type 1) with an empty body; the server answers with a pong (type 2).
 */
class TcpPing : TcpSBean {
    override fun getTypeTag(): String = "1"

    override fun toBytes(): ByteArray = ByteArray(0)

    override fun equals(other: Any?): Boolean = other is TcpPing

    override fun hashCode(): Int = 1

    override fun toString(): String = "TcpPing"
}
