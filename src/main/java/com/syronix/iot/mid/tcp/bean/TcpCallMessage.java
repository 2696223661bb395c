package com.syronix.iot.mid.tcp.bean;

import com.syronix.iot.mod.tcp.TcpMessage;

/**
 * 通话相关信息
 */
public interface TcpCallMessage extends TcpMessage {
}
