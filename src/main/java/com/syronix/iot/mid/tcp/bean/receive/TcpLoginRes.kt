/*
 * Login reply whose core fields default to zero or empty, while max_msg_id and proto_version may
 * stay null.
 */
package com.syronix.iot.mid.tcp.bean.receive

import com.syronix.iot.mid.tcp.bean.base.TcpRBean

data class TcpLoginRes (
    var status: Int = 0,
    var user_id: String = "",
    var error_code: Int = 0,
    var msg: String = "",
    var stamp: Long = 0,
    var max_msg_id: Int? = null,
    var proto_version: Byte? = null
): TcpRBean
