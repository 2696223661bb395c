/*
 * Connection states that TcpConnectThread publishes through TcpCenter.updateState.
 */
package com.syronix.iot.mod.tcp.data

enum class TcpState {
    UNKNOWN,

    //未连接
    NOT_CONNECT,

    //准备连接
    CONNECTING,

    CONNECTED
}
