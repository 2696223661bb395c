package com.syronix.iot.mid.tcp.convert

import com.syronix.iot.mod.tcp.TcpMessage
import tcp.packet.TcpPacket

/**
 * Turns a packet back into its message; null when the packet carries none this side knows.
 */
interface TcpConverter {
    fun packet2TcpMessage(tcpPacket: TcpPacket): TcpMessage?
}
