package com.syronix.iot.mod.tcp.thread

/**
 * TcpConnectThread reports ERROR_CONNECT itself; otherwise the type comes from read's readError
 * callback.
 */
enum class TcpError {

    //读取异常，如果输入流获取异常或者读取异常
    ERROR_READ,

    //写入异常
    ERROR_WRITE,

    //连接异常
    ERROR_CONNECT,

    //读取结束，一般是输入流返回-1
    ERROR_READ_END,
    //回包超时
    ERROR_PONG_TIMEOUT,
}
