/*
 * Holds an error reply with an optional type, code and message.
 */
package com.syronix.iot.mid.tcp.bean.receive

import com.syronix.iot.mid.tcp.bean.base.TcpRBean

data class TcpError(val type:Int?=null,val error_code:Int?=null,val error_msg:String?=null):TcpRBean
