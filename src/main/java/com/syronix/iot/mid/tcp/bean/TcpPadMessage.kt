package com.syronix.iot.mid.tcp.bean

import com.syronix.iot.mod.tcp.TcpMessage

/**
 *  平板推送相关
 */
interface TcpPadMessage : TcpMessage
