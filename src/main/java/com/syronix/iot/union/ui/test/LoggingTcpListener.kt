/*
 * Implements TcpEventListener by writing each send outcome, with the message's string form, to
 * Logger2 under a shared test prefix.
 */
package com.syronix.iot.union.ui.test

import app.common.log.Logger2
import com.syronix.iot.mod.tcp.TcpEventListener
import com.syronix.iot.mod.tcp.TcpMessage

/**
 * TCP事件监听器
 */
class LoggingTcpListener : TcpEventListener {
    override fun onSendSuccess(tcpMessage: TcpMessage) {
        Logger2.log("test_TcpEventListener onSendSuccess:$tcpMessage")
    }

    override fun onSendFailed(tcpMessage: TcpMessage, exception: Exception?) {
        Logger2.log("test_TcpEventListener onSendFailed:$tcpMessage")
    }
}
