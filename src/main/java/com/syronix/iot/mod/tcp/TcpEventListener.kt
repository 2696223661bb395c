package com.syronix.iot.mod.tcp

/**
 * Told about each sent message: after it was written, or after its write retries ran out.
 */
interface TcpEventListener {
    fun onSendSuccess(tcpMessage: TcpMessage)

    fun onSendFailed(tcpMessage: TcpMessage, exception: Exception?)
}
