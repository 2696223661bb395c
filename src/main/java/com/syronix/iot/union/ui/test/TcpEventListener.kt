/*
 * Writes a log line for each TCP message reported to this listener, on failure and on receipt, and
 * does nothing else with it.
 */
package com.syronix.iot.union.ui.test

import com.syronix.iot.mod.tcp.TcpMessage
import app.tcp.MessageListener
import app.log.init.Logger

class TcpEventListener : MessageListener {


    override fun onFailure(tcpMessage: TcpMessage, e: Exception?) {
        Logger.log("test_TcpEventListener onSendFailed:$tcpMessage")
    }


    override fun onReceive(tcpMessage: TcpMessage) {
        Logger.log("test_TcpEventListener onSendSuccess:$tcpMessage")
    }
}
