package com.syronix.iot.mid.tcp.bean.base

import com.google.gson.Gson
import com.syronix.iot.mod.tcp.TcpMessage
import tcp.packet.TcpPacket
import tcp.packet.TcpPacketFactory

/**
 * A message the app sends. getTypeTag is the packet type as text; the payload is the bean as JSON.
 */
interface TcpSBean : TcpMessage {
    fun getTypeTag(): String

    fun getPrivateTag(): String = "${getTypeTag()}_${System.currentTimeMillis()}"

    fun toBytes(): ByteArray = encode(this)

    fun toTcpPacket(): TcpPacket =
        TcpPacketFactory.createPacket(privateTag = getPrivateTag(), type = getTypeTag().toInt(), payload = toBytes())

    companion object {
        private val gson = Gson()

        fun encode(bean: TcpSBean): ByteArray = gson.toJson(bean).toByteArray(Charsets.UTF_8)
    }
}
