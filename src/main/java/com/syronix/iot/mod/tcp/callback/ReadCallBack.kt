/*
 * Callbacks the socket read loop gets from TcpConnectThread.
 */
package com.syronix.iot.mod.tcp.callback

import tcp.client.data.TcpPacket

interface ReadCallBack {
    fun readSuccess(readData: TcpPacket)

    fun readError(e: Exception)
}
