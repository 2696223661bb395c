/*
 * Sends queued packets to the socket one at a time on its own thread. While the socket reports not
 * connected, it waits on retryHandler instead of taking from the queue. Once connected, it takes a
 * packet and skips it if Canceled. Otherwise it marks the packet Sending, writes its bytes and
 * marks it Sent before calling writeSuccess. A failed write bumps the retry count and puts the
 * packet back at the head of the queue; once retries are exhausted, the packet is dropped and
 * writeError is called. In both cases the thread then pauses through retryHandler.waitFor(2000L).
 */
package com.syronix.iot.mod.tcp.thread

import tcp.client.TcpLogger
import app.concurrency.SafeRunner
import app.tcp.connect.ThreadBlocker
import tcp.client.data.TcpPacket
import com.syronix.iot.mod.tcp.callback.WriteCallBack
import com.syronix.iot.mod.tcp.data.DataState
import com.syronix.iot.mod.tcp.socket.ITcpSocket
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue

/**
 * 监听发送队列(连接断开停止监听:防止出现死循环)
 */
class TcpWriteThread(
        private val mSocket: ITcpSocket,
    private val mDataQueue: LinkedBlockingQueue<TcpPacket>,
    private val mWriteCallback: WriteCallBack
) : Thread("WriteThread") {

    companion object {
        private val TAG = TcpWriteThread::class.java.simpleName
    }

    private var quit: Boolean = false
    /**
     * Used both for the wait while disconnected and for the 2000 ms pause after a failed write.
     */
    private val retryHandler = ThreadBlocker()

    override fun run() {

        TcpLogger.logErrorWithTag(TAG, "------- Run -------,mQuit：$quit,${this}-${System.identityHashCode(this)}")

        while (!quit) {
            var data: TcpPacket? = null
            //连接断开时等待,不从队列取数据
            while (!quit && !mSocket.isTcpConnected) {
                SafeRunner.runSafely {
                    // quit and isTcpConnected are re-checked after every return from this wait, so
                    // the queue stays untouched until the socket reports connected.
                    retryHandler.waitIfNotEnabled(false)
                }
            }
            if (quit) {
                return
            }
            val success = SafeRunner.runSafely {
                data = mDataQueue.take()
            }
            if (success) {
                if (quit) {
                    return
                }
                continue
            }
            data?.let {
                try {
                    // Canceled packets are dropped with no callback and no retry. return@let only
                    // leaves this packet, not the loop.
                    if (it.state == DataState.Canceled) {
                        TcpLogger.logInfoWithTag(
                                TAG,
                                "----- data was canceled,just continue} ------${this}-${System.identityHashCode(this)}"
                        )
                        return@let
                    }
                    // If the write throws, the packet keeps the Sending state when it is requeued.
                    it.state = DataState.Sending
                    TcpLogger.logDebugWithTag(TAG, "TCP_RAW_OUT ${summarizeFrame(it.bytes)}")
                    if (!mSocket.write(it.bytes)) {//真实发送数据到服务器
                        throw IOException("TCP output stream is unavailable")
                    }
                    it.state = DataState.Sent
                    mWriteCallback.writeSuccess(it)
                } catch (e: Exception) {
                    TcpLogger.logErrorWithThrowable(
                            TAG,
                            "Tcp Write异常:${describe(it)},${this}-${System.identityHashCode(this)}",
                            e
                    )
                    // The count is bumped before the check, so isRetryExhausted already includes
                    // this failure.
                    it.incrementRetryCount()
                    if (!it.isRetryExhausted()) {
                        TcpLogger.logErrorWithTag(
                                TAG,
                                "重新放入发送队列:${describe(it)},:${this}-${System.identityHashCode(this)}"
                        )
                        // Putting the packet back at the head keeps send order, and it is the next
                        // one taken.
                        enqueueFirst(it)
                    } else {
                        TcpLogger.logErrorWithTag(
                                TAG,
                                "数据写失败,达到最大重试次数,丢弃:${describe(it)},${this}-${System.identityHashCode(this)}"
                        )
                        mWriteCallback.writeError(it, e)
                    }
                    // The pause follows every failed write, whether the packet was requeued or
                    // dropped.
                    val retrySuccess = SafeRunner.runSafely {
                        //失败后停止2s进行数据发送
                        retryHandler.waitFor(2000L)
                    }
                    if (retrySuccess && quit) {
                        return
                    }
                }
            }
        }
        TcpLogger.logErrorWithTag(TAG, "------- Over -------")
    }

    private fun describe(packet: TcpPacket): String {
        return "tag=${packet.tag},state=${packet.state},retry=${packet.retryCount},${summarizeFrame(packet.bytes)}"
    }

    private fun summarizeFrame(bytes: ByteArray): String {
        // The byte at index 3 chooses the header length. A value of 5 dumps 9 header bytes, and
        // anything else, including a missing byte, dumps 5. For example, a 3-byte array reports
        // version unknown, type unknown and all 3 bytes as hex, because take stops at the array
        // size.
        val version = bytes.getOrNull(3)?.toInt()?.and(0xFF)
        val headerLength = if (version == 5) 9 else 5
        val headerHex = bytes
            .take(headerLength)
            .joinToString(separator = "") { byte -> String.format("%02X", byte.toInt() and 0xFF) }
        val type = bytes.getOrNull(4)?.toInt()?.and(0xFF)
        return "frameBytes=${bytes.size},version=${version ?: "unknown"},type=${type ?: "unknown"},headerHex=$headerHex"
    }

    /**
     * LinkedBlockingQueue has no insert at the head. So the queue is drained into a list, the
     * packet is offered, and the drained packets are appended after it. These are separate queue
     * calls, so a packet put by another thread in between can land ahead of the drained ones.
     */
    private fun enqueueFirst(packet: TcpPacket) {
        val queued = ArrayList<TcpPacket>()
        mDataQueue.drainTo(queued)
        mDataQueue.offer(packet)
        mDataQueue.addAll(queued)
    }

    /**
     * Calls wake on retryHandler, the blocker behind both waits in run.
     */
    fun resetBackoff() {
        retryHandler.wake()
    }

}
