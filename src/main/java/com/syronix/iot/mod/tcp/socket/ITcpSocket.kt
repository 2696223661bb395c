/*
 * Abstracts the socket that the connect and write threads share. TcpConnectThread calls connectTls
 * and then read on its own thread, and it only loops back to reconnect once read returns.
 * TcpWriteThread checks isTcpConnected before taking packets from its queue and then calls write.
 */
package com.syronix.iot.mod.tcp.socket

import com.syronix.iot.mod.tcp.callback.ReadCallBack
import com.syronix.iot.mod.tcp.receive.IReceive
import com.syronix.iot.mod.tcp.thread.TcpError
import java.io.DataInputStream
import java.io.IOException
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException

interface ITcpSocket {
    @Throws(IOException::class)
    fun connect(ip: String, port: Int, timeOut: Int)

    @Throws(
            IOException::class,
            KeyManagementException::class,
            KeyStoreException::class,
            NoSuchAlgorithmException::class
    )
    fun connectTls(ip: String, port: Int, timeOut: Int)

    val isTcpConnected: Boolean

    fun disconnect()

    @Throws(IOException::class)
    fun write(buffer: ByteArray): Boolean

    fun read(receive: IReceive, readCallback: ReadCallBack, readError: (TcpError, String?) -> Unit)

    fun getInputStream(): DataInputStream
}
