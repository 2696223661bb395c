package com.syronix.iot.mid.tcp.dispatcher

import com.syronix.iot.mid.tcp.TcpManager
import tcp.packet.TcpPacket

/**
 * Hands a received packet to the manager: DefaultDispatcher for V1, OrderedDispatcher for V5.
 */
interface ITcpDispatcher {
    fun dispatch(manager: TcpManager, tcpPacket: TcpPacket)
}
