package com.syronix.iot.mod.tcp

/**
 * A message carried over the TCP long connection: the send beans (TcpSBean) and the receive beans
 * (TcpRBean).
 */
interface TcpMessage
