/*
 * Callbacks that TcpConnectThread invokes after each connection attempt.
 */
package com.syronix.iot.mod.tcp.callback

interface ConnectCallBack {
    fun connectSuccess()

    fun connectFail(exception: Exception)
}
