package com.syronix.iot.mid.tcp

import com.syronix.iot.mid.tcp.bean.send.TcpPing
import com.syronix.iot.mod.tcp.SocketAdapter
import com.syronix.iot.mod.tcp.callback.ConnectCallBack
import com.syronix.iot.mod.tcp.callback.ReadCallBack
import com.syronix.iot.mod.tcp.callback.WriteCallBack
import com.syronix.iot.mod.tcp.data.DataState
import com.syronix.iot.mod.tcp.socket.TlsTcpSocket
import com.syronix.iot.mod.tcp.thread.TcpConnectThread
import com.syronix.iot.mod.tcp.thread.TcpDispatcherThread
import com.syronix.iot.mod.tcp.thread.TcpError
import com.syronix.iot.mod.tcp.thread.TcpWriteThread
import app.tcp.convert.SendTcpConverter
import tcp.client.TcpCenter
import tcp.client.TcpLogger
import tcp.client.receive.ReceiveForwarder
import tcp.dispatch.DefaultDispatcher
import tcp.dispatch.OrderedDispatcher
import tcp.packet.LostPacket
import tcp.packet.TcpPacket
import tcp.packet.TcpPacketV5
import tcp.util.describeSocketEvent
import tcp.util.fromPacketData
import tcp.util.parsePacket
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * The long connection: a connect thread (connect, read, reconnect), a write thread draining
 * TcpCenter.sendQueue and a dispatcher thread handing received packets to processPacket.
 * Heartbeat: while connected a ping goes out every heartbeatInterval; when nothing arrives within
 * pongTimeout after a ping, the connection is reset and the connect thread connects again.
 * Subclasses supply the ping and login packets and handle what is received.
 */
abstract class TcpManager {

    companion object {
        const val TAG = "TcpManager"

        @Volatile
        var heartbeatInterval = 30_000L

        @Volatile
        var pongTimeout = 10_000L
    }

    @Volatile
    private var loginState = false

    private var started = false

    private lateinit var socket: TlsTcpSocket
    private lateinit var connectThread: TcpConnectThread
    private lateinit var writeThread: TcpWriteThread
    private lateinit var dispatcherThread: TcpDispatcherThread

    private val defaultDispatcher = DefaultDispatcher()
    private val orderedDispatcher = OrderedDispatcher()

    private val timer: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { r ->
        Thread(r, "TcpHeartbeat").apply { isDaemon = true }
    }
    private var pingTask: ScheduledFuture<*>? = null
    private var pongTask: ScheduledFuture<*>? = null

    /** Sends the heartbeat ping. */
    abstract fun sendPing()

    /** Sends the login packet; called after each connect. */
    abstract fun login()

    /** Handles one received packet; returns the server's max message id for a successful login. */
    abstract fun processPacket(tcpPacket: TcpPacket): Int?

    abstract fun createSocketAdapter(): SocketAdapter

    /** Fetches the messages between the last handled id and the one received (V5 gaps). */
    abstract fun loadLostPackets(
        size: Int, messageId: Int, inboundMessageCount: Int, localMessageId: Int
    ): List<LostPacket>?

    abstract fun onSendFailed(tcpPacket: TcpPacket, e: Exception?)

    abstract fun onSendSuccess(tcpPacket: TcpPacket)

    /** Called with true after each connect and with false when the connection is lost. */
    open fun onConnectState(isConnected: Boolean) {
        if (isConnected) {
            writeThread.resetBackoff()
            startHeartbeat()
            login()
        } else {
            stopHeartbeat()
            setLoginState(false)
        }
    }

    /** Starts the threads once; the connect thread connects at once unless disabled. */
    @Synchronized
    fun start() {
        if (started) return
        started = true
        socket = TlsTcpSocket(createSocketAdapter())
        connectThread = TcpConnectThread(socket, TcpCenter, connectCallBack, ReceiveForwarder(TcpCenter.receiveQueue), readCallBack)
        writeThread = TcpWriteThread(socket, TcpCenter.sendQueue, writeCallBack)
        dispatcherThread = TcpDispatcherThread(TcpCenter.receiveQueue) { data -> dispatch(data.bytes) }
        listOf(connectThread, writeThread, dispatcherThread).forEach {
            it.isDaemon = true
            it.start()
        }
    }

    /** Enables or disables the connection: disabling closes it and keeps it closed. */
    fun enableTcp(enable: Boolean) {
        TcpLogger.logInfoWithTag(TAG, describeSocketEvent(if (enable) 4 else 3))
        if (!enable) setLoginState(false)
        connectThread.setEnable(enable)
    }

    fun sendPacket(tcpPacket: TcpPacket) {
        val data = tcpPacket.toPacketData()
        data.state = DataState.WaitSend
        TcpCenter.sendQueue.offer(data)
    }

    /** True when a message of this class waits in the send queue. */
    fun isInQueue(cls: Class<*>): Boolean {
        val converter = SendTcpConverter()
        return TcpCenter.sendQueue.any { cls.isInstance(converter.packet2TcpMessage(fromPacketData(it))) }
    }

    fun isSocketConnected() = started && socket.isTcpConnected

    fun isTcpConnected() = isSocketConnected()

    fun isLogin() = loginState

    fun setLoginState(login: Boolean) {
        loginState = login
    }

    fun setDebug(debug: Boolean) {
        TcpLogger.setEnabled(debug)
    }

    private fun dispatch(bytes: ByteArray) {
        val packet = parsePacket(bytes)
        if (packet is TcpPacketV5) {
            orderedDispatcher.dispatch(this, packet)
        } else {
            defaultDispatcher.dispatch(this, packet)
        }
    }

    @Synchronized
    private fun startHeartbeat() {
        stopHeartbeat()
        pingTask = timer.scheduleWithFixedDelay({
            TcpLogger.logDebugWithTag(TAG, describeSocketEvent(1))
            sendPacket(TcpPing().toTcpPacket())
            schedulePongTimeout()
        }, heartbeatInterval, heartbeatInterval, TimeUnit.MILLISECONDS)
    }

    @Synchronized
    private fun stopHeartbeat() {
        pingTask?.cancel(false)
        pongTask?.cancel(false)
        pingTask = null
        pongTask = null
    }

    @Synchronized
    private fun schedulePongTimeout() {
        if (pongTask != null) return
        pongTask = timer.schedule({
            TcpLogger.logErrorWithTag(TAG, describeSocketEvent(2))
            synchronized(this) { pongTask = null }
            connectThread.resetConnect(TcpError.ERROR_PONG_TIMEOUT, "no packet ${pongTimeout}ms after ping")
        }, pongTimeout, TimeUnit.MILLISECONDS)
    }

    @Synchronized
    private fun onPacketArrived() {
        pongTask?.cancel(false)
        pongTask = null
    }

    private val connectCallBack = object : ConnectCallBack {
        override fun connectSuccess() {
            onConnectState(true)
        }

        override fun connectFail(exception: Exception) {
            TcpLogger.logErrorWithThrowable(TAG, "connect failed", exception)
        }
    }

    private val readCallBack = object : ReadCallBack {
        override fun readSuccess(readData: tcp.client.data.TcpPacket) {
            onPacketArrived()
        }

        override fun readError(e: Exception) {
            TcpLogger.logErrorWithTag(TAG, "read ended: ${e.localizedMessage}")
            onConnectState(false)
        }
    }

    private val writeCallBack = object : WriteCallBack {
        override fun writeSuccess(data: tcp.client.data.TcpPacket) {
            onSendSuccess(fromPacketData(data))
        }

        override fun writeError(data: tcp.client.data.TcpPacket, e: Exception) {
            onSendFailed(fromPacketData(data), e)
        }
    }
}
