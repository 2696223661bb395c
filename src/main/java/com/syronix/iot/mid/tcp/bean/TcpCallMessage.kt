/*
 * Marker for call-related messages that are carried as TcpMessage.
 */
package com.syronix.iot.mid.tcp.bean

import com.syronix.iot.mod.tcp.TcpMessage

interface TcpCallMessage : TcpMessage
