/*
 * Receiver that TcpConnectThread hands to ITcpSocket.read.
 */
package com.syronix.iot.mod.tcp.receive

import tcp.client.data.TcpPacket

interface IReceive {
    fun receive(data: TcpPacket)
}
