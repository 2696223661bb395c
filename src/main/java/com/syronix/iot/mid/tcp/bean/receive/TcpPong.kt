/*
 * Receive-side bean for the server's pong signal. Equality and hashCode both depend only on msg,
 * so two pongs built with the default text are equal.
 */
package com.syronix.iot.mid.tcp.bean.receive

import com.syronix.iot.mid.tcp.bean.base.TcpRBean

/**
 * //来自服务端的“PONG”信号
 */
class TcpPong(
        private val msg: String = "TcpPong"
) : TcpRBean {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TcpPong) return false

        if (msg != other.msg) return false

        return true
    }

    override fun hashCode(): Int {
        return msg.hashCode()
    }

    override fun toString(): String {
        return "TcpPong(msg=$msg)"
    }
}
