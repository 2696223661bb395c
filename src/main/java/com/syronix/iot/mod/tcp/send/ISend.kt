/*
 * Declares three ways for callers to hand over a TcpPacket.
 */
package com.syronix.iot.mod.tcp.send

import tcp.client.data.TcpPacket

interface ISend {
    fun sendTcpData(data: TcpPacket)

    fun sendIfNotExists(data: TcpPacket)

    fun sendByPriority(data: TcpPacket)
}
