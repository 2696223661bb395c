/*
 * Opens a TLS connection layered over a plain TCP socket, exposes data streams on it, and feeds
 * incoming bytes to a PacketDecoder. connect must succeed before read or write, because it fills
 * input and output; read dereferences input and write returns false when output is null. connect,
 * write and disconnect synchronize on the instance, while read is unsynchronized. read calls
 * decode once and, whether it returns or throws, then reports ERROR_READ_END. disconnect closes
 * the streams and socket and clears all three fields, so a later connect starts fresh.
 */
package app.tcp.socket

import app.tcp.PacketDecoder
import app.tcp.TcpLogger
import app.tcp.TcpManager2
import app.tcp.callback.PacketSession
import app.tcp.queue.ChannelInfo
import com.syronix.iot.mod.tcp.thread.TcpError
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketException
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket

class BasicTcpSocket(private val mAdapter: PacketDecoder) : TcpSocket {

    var socket: Socket? = null

    var input: DataInputStream? = null
    var output: DataOutputStream? = null

    @Synchronized
    @Throws(IOException::class, KeyManagementException::class, KeyStoreException::class, NoSuchAlgorithmException::class)
    override fun connect(host: String?, port: Int, timeout: Int) {
        // The "SSL" context gets no key managers, trust managers from the configured provider, and
        // the default random source.
        val sslContext = SSLContext.getInstance("SSL").apply {
            val trustManagers = TcpManager2.trustManagerProvider.create()
            init(null, trustManagers, null)
        }
        // The TCP connection is opened within timeout and TLS is layered on it; the TLS handshake
        // starts on the first read or write.
        val plainSocket = Socket()
        plainSocket.connect(InetSocketAddress(host, port), timeout)
        // autoClose is true, so closing the SSL socket also closes plainSocket; passing host lets
        // the handshake use it for server name and hostname checks.
        val socket = sslContext.socketFactory.createSocket(plainSocket, host, port, true)  as SSLSocket
        socket.sslParameters = socket.sslParameters.apply {
            // HTTPS endpoint identification makes the handshake reject certificates whose names do
            // not match host.
            endpointIdentificationAlgorithm = "HTTPS"
        }
        this.socket = socket
        socket.tcpNoDelay = true //关闭nagle算法
        // Streams are only created while the socket is open; otherwise input and output stay as
        // they were.
        if (isConnected()) {
            output = DataOutputStream(socket.outputStream)
            input = DataInputStream(socket.inputStream)
            TcpLogger.infoWithTag(TAG, "TCP连接成功 tls: ip=$host port=$port ,socket:${socket}-${System.identityHashCode(socket)}")
        }
    }

    override fun read(receive: ChannelInfo, readCallback: PacketSession, readError: (TcpError, String) -> Unit) {
        try {
            mAdapter.decode(input!!, receive, readCallback)
        } catch (e: Exception) {
            TcpLogger.errorThrowable(TAG, e)
            readCallback.onError(e)
            // On failure ERROR_READ is reported first and ERROR_READ_END follows below; on a
            // normal return only ERROR_READ_END is reported.
            readError.invoke(TcpError.ERROR_READ, e.localizedMessage)
        }
        readError.invoke(TcpError.ERROR_READ_END, "socket stream read over ,socket:${this}-${System.identityHashCode(this)}")
    }

    override fun isConnected(): Boolean {
        if (socket == null || socket!!.isClosed) return false
        return socket!!.isConnected
    }

    @Synchronized
    override fun disconnect() {
        TcpLogger.infoWithTag(TAG, "disconnect 断开Tcp连接 ,socket:${this}-${System.identityHashCode(this)}")
        try {
            output?.close()
            input?.close()
            socket?.apply {
                // The finally block below clears the fields even if a close call throws.
                if (!isClosed) close()
                TcpLogger.infoWithTag(TAG, "socket.close()")
            }
        } catch (e: SocketException) {
            TcpLogger.errorThrowable(TAG, e)
        } catch (e: IOException) {
            TcpLogger.errorThrowable(TAG, e)
        } catch (e: Exception) {
            TcpLogger.errorThrowable(TAG, e)
        } finally {
            output = null
            input = null
            socket = null
        }
    }

    @Synchronized
    @Throws(IOException::class)
    override fun write(bytes: ByteArray?): Boolean {
        // Any IOException from write or flush propagates to the caller instead of returning false.
        output?.write(bytes) ?: return false
        output?.flush()
        return true
    }

    companion object {
        val TAG = BasicTcpSocket::class.java.simpleName
    }
}
