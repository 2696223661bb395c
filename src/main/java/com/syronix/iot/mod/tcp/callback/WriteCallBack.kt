/*
 * TcpWriteThread invokes these after a write succeeds or a packet is dropped.
 */
package com.syronix.iot.mod.tcp.callback

import tcp.client.data.TcpPacket

interface WriteCallBack {

    fun writeSuccess(data: TcpPacket)

    fun writeError(data: TcpPacket, e: Exception)
}
