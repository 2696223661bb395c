/*
 * Owns the connection lifecycle on one thread, looping through wait, connect, read and reconnect.
 * Each pass marks NOT_CONNECT and blocks in ConnectStrategy.awaitEnable. It then marks CONNECTING
 * and opens a TLS connection to ServerConfig's host and port with a 60000 timeout. On failure it
 * disconnects, reports connectFail and loops. On success it marks CONNECTED, reports
 * connectSuccess and stays inside mSocket.read until that returns. It then starts the next pass.
 * setEnable and read errors reach the same socket from outside the loop, through ConnectStrategy
 * and resetConnect.
 */
package com.syronix.iot.mod.tcp.thread

import tcp.client.ServerConfig
import tcp.client.TcpCenter
import tcp.client.TcpLogger
import app.tcp.connect.ConnectStrategy
import com.syronix.iot.mod.tcp.callback.ConnectCallBack
import com.syronix.iot.mod.tcp.callback.ReadCallBack
import com.syronix.iot.mod.tcp.data.TcpState
import com.syronix.iot.mod.tcp.receive.IReceive
import com.syronix.iot.mod.tcp.socket.ITcpSocket

class TcpConnectThread(
        private val mSocket: ITcpSocket,
        private val tcpContext: TcpCenter,
        private val mConnectCallback: ConnectCallBack,
        private val mReceive: IReceive,
        private val mReadCallback: ReadCallBack
) : Thread("ConnectThread") {

    companion object {
        private val TAG = TcpConnectThread::class.java.simpleName
    }

    private var quit = false
    /**
     * Carries a failure from the try block to the check below, and is cleared after each handling.
     */
    private var connectException: Exception? = null
    /**
     * Gates every connection attempt through awaitEnable. Its fail count is reset only after
     * connectTls returns without throwing.
     */
    private var reconnectController = ConnectStrategy()

    //处于enable状态才能去连接
    private var enabled: Boolean = true

    /**
     * The failure branch of run calls this, and so does the error lambda passed to read. It
     * records NOT_CONNECT before it closes the socket.
     */
    fun resetConnect(type: TcpError, msg: String?) {
        TcpLogger.logInfoWithTag(
                TAG,
                "resetConnect errorType:" + type + ",errorMsg:" + msg + " " + this + "-" + System.identityHashCode(
                        this
                )
        )
        updateState(TcpState.NOT_CONNECT)
        mSocket.disconnect()
    }

    /**
     * Acts only when the value actually changes. ConnectStrategy gets the new flag plus a block
     * that disconnects the socket and records NOT_CONNECT.
     */
    fun setEnable(enable: Boolean) {
        TcpLogger.logInfo("setEnable:" + enable + ",curEnable:" + this.enabled)
        if (this.enabled != enable) {
            this.enabled = enable
            reconnectController.setEnable(enable) {
                mSocket.disconnect()
                updateState(TcpState.NOT_CONNECT)
            }
        }
    }

    fun updateState(state: TcpState) {
        tcpContext.updateState(state)
    }

    override fun run() {
        while (true) {
            if (!quit) {
                TcpLogger.logErrorWithTag(
                        TAG,
                        "------- Run -------,isEnable:${this.enabled}:${this}-${System.identityHashCode(this)}"
                )
                try {
                    updateState(TcpState.NOT_CONNECT)
                    // Runs on every pass, so each reconnect goes through ConnectStrategy before
                    // the socket is touched again.
                    reconnectController.awaitEnable(this.enabled)
                    updateState(TcpState.CONNECTING)
                    TcpLogger.logInfoWithTag(
                            TAG,
                            "重新连接tcp...:${this}-${System.identityHashCode(this)}"
                    )

                    val tcpServerConfig = ServerConfig
                    // Only the TLS variant is used here, always with a 60000 timeout.
                    mSocket.connectTls(tcpServerConfig.host, tcpServerConfig.port, 60000)
                    // Reached only when connectTls did not throw.
                    reconnectController.resetFailCount()
                } catch (e: Exception) {
                    connectException = e
                    e.printStackTrace()
                }
                TcpLogger.logInfoWithTag(
                        TAG,
                        "isException:${connectException != null},${this}-${System.identityHashCode(this)}"
                )
                // NOT_CONNECT is set here and again inside resetConnect. The callback then runs,
                // the field is cleared and the loop retries.
                connectException?.let {
                    updateState(TcpState.NOT_CONNECT)
                    resetConnect(TcpError.ERROR_CONNECT, it.localizedMessage)
                    mConnectCallback.connectFail(it)
                    connectException = null
                } ?: run {
                    updateState(TcpState.CONNECTED)
                    mConnectCallback.connectSuccess()
                    TcpLogger.logInfoWithTag(
                            TAG,
                            "enter mSocket.read ,${this}-${System.identityHashCode(this)}"
                    )
                    // A read error closes the socket through resetConnect and records NOT_CONNECT.
                    mSocket.read(mReceive, mReadCallback, readError = { type, msg ->
                        resetConnect(type, msg)
                    })
                    TcpLogger.logInfoWithTag(
                            TAG,
                            "exit mSocket.read ,${this}-${System.identityHashCode(this)}"
                    )
                }
            } else {
                TcpLogger.logErrorWithTag(
                        TAG,
                        "------- Over -------,isEnable:${this.enabled},mQuit:$quit ,${this}-${System.identityHashCode(this)}"
                )
                // The loop only ends here, when quit is true.
                break
            }
        }
    }
}
