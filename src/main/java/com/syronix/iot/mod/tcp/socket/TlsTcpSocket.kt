package com.syronix.iot.mod.tcp.socket

import com.syronix.iot.mod.tcp.SocketAdapter
import com.syronix.iot.mod.tcp.callback.ReadCallBack
import com.syronix.iot.mod.tcp.receive.IReceive
import com.syronix.iot.mod.tcp.thread.TcpError
import tcp.client.TcpCenter
import tcp.client.TcpLogger
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket

/**
 * The socket of the long connection. connectTls checks the server's certificate with the trust
 * managers of TcpCenter.trustManagerProvider and its host name. The adapter cuts the input into
 * packets.
 */
class TlsTcpSocket(private val adapter: SocketAdapter) : ITcpSocket {

    companion object {
        private val TAG = TlsTcpSocket::class.java.simpleName
    }

    @Volatile
    private var socket: Socket? = null
    private var input: DataInputStream? = null
    private var output: DataOutputStream? = null

    @Synchronized
    override fun connect(ip: String, port: Int, timeOut: Int) {
        val s = Socket()
        s.connect(InetSocketAddress(ip, port), timeOut)
        attach(s)
    }

    override fun connectTls(ip: String, port: Int, timeOut: Int) {
        val sslContext = SSLContext.getInstance("TLS")
        sslContext.init(null, TcpCenter.trustManagerProvider.create(), null)
        val plain = Socket()
        try {
            plain.connect(InetSocketAddress(ip, port), timeOut)
            val s = sslContext.socketFactory.createSocket(plain, ip, port, true) as SSLSocket
            s.sslParameters = s.sslParameters.apply { endpointIdentificationAlgorithm = "HTTPS" }
            s.soTimeout = timeOut
            s.startHandshake()
            s.soTimeout = 0
            synchronized(this) { attach(s) }
        } catch (e: Exception) {
            try {
                plain.close()
            } catch (ce: IOException) {
                e.addSuppressed(ce)
            }
            throw e
        }
    }

    private fun attach(s: Socket) {
        s.tcpNoDelay = true
        input = DataInputStream(s.getInputStream())
        output = DataOutputStream(s.getOutputStream())
        socket = s
        TcpLogger.logInfoWithTag(TAG, "connected ${s.inetAddress}:${s.port}")
    }

    override val isTcpConnected: Boolean
        get() = socket?.let { it.isConnected && !it.isClosed } ?: false

    @Synchronized
    override fun disconnect() {
        try {
            socket?.close()
        } catch (e: IOException) {
            TcpLogger.logErrorWithThrowable(TAG, "close", e)
        } finally {
            socket = null
            input = null
            output = null
        }
    }

    @Synchronized
    override fun write(buffer: ByteArray): Boolean {
        val out = output ?: return false
        out.write(buffer)
        out.flush()
        return true
    }

    /**
     * Stays in the adapter until the stream ends or fails; either way the read callback hears of
     * it and readError closes the socket.
     */
    override fun read(receive: IReceive, readCallback: ReadCallBack, readError: (TcpError, String?) -> Unit) {
        try {
            adapter.read(input, receive, readCallback)
            readCallback.readError(EOFException("end of stream"))
            readError(TcpError.ERROR_READ_END, "end of stream")
        } catch (e: Exception) {
            readCallback.readError(e)
            readError(TcpError.ERROR_READ, e.localizedMessage)
        }
    }

    override fun getInputStream(): DataInputStream = input ?: throw IOException("not connected")
}
