/*
 * Runs a loop on its own thread that takes packets from readQueue and passes them to the
 * dispatcher function. It blocks in take while the queue is empty and stops when quit is set.
 */
package com.syronix.iot.mod.tcp.thread

import tcp.client.TcpLogger
import app.concurrency.SafeRunner
import tcp.client.data.TcpPacket
import java.util.concurrent.LinkedBlockingQueue

/**
 * 分发线程,将接收到的消息交付给dispatcher处理
 */
class TcpDispatcherThread(
        private val readQueue: LinkedBlockingQueue<TcpPacket>,
        private val dispatcher: (TcpPacket) -> Unit) : Thread("ReceiveDispatcher") {

    companion object {
        private val TAG: String = TcpDispatcherThread::class.java.simpleName
    }

    /**
     * Checked before each take and again afterwards. A thread blocked in take only sees the change
     * once take returns.
     */
    var quit: Boolean = false

    override fun run() {
        TcpLogger.logInfoWithTag(
                TAG,
                "------- Run -------,mQuit:$quit,${this}-${System.identityHashCode(this)}"
        )
        while (!quit) {
            var data: TcpPacket? = null
            val success = SafeRunner.runSafely {
                //阻塞式获取消息队列监听到的数据
                data = readQueue.take()
            }
            if (success) {
                if (quit) {
                    return
                } else {
                    continue
                }
            }
            data?.let {
                dispatcher.invoke(it)
            }
        }
        TcpLogger.logInfoWithTag(
                TAG,
                "------- Over -------,mQuit:$quit,${this}-${System.identityHashCode(this)}"
        )
    }
}
