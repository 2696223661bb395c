package com.syronix.iot.mid.tcp.bean.send

import com.google.gson.Gson
import com.syronix.iot.mid.tcp.bean.base.TcpSBean

/**
 * General protocol packet (type 123): {"sub_type": subType, "data": "<data as a JSON string>"}.
 * Sub types 2 (lamp control), 5 (common dialog) and 2001 (call signalling) go out this way.
 */
data class TcpSGeneralProtocol<T>(val subType: Int, val data: T) : TcpSBean {
    override fun getTypeTag(): String = "123"

    override fun toBytes(): ByteArray {
        val gson = Gson()
        val body = mapOf("sub_type" to subType, "data" to gson.toJson(data))
        return gson.toJson(body).toByteArray(Charsets.UTF_8)
    }
}
