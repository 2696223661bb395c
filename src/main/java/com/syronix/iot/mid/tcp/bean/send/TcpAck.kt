/*
 * Outgoing acknowledgement bean that echoes a server message id. toTcpPacket wraps that id in a V5
 * packet with an empty body, and toBytes uses the shared encoder.
 */
package com.syronix.iot.mid.tcp.bean.send

import com.syronix.iot.mid.tcp.bean.base.TcpSBean
import tcp.packet.TcpPacket
import tcp.packet.TcpPacketFactory

/**
 * 回复服务端的 ack 消息
 */
class TcpAck(private val msgId : Int) : TcpSBean {
    override fun getTypeTag(): String {
        return "3"
    }

    override fun getPrivateTag(): String {
        // The tag is "3_" followed by the current millisecond count, so two acks made in the same
        // millisecond share a tag.
        return "${getTypeTag()}_${System.currentTimeMillis()}"
    }

    override fun toBytes(): ByteArray {
        return TcpSBean.encode(this)
    }

    override fun toTcpPacket(): TcpPacket {
        // The packet carries msgId and a zero-length payload.
        return TcpPacketFactory.createV5Packet(getPrivateTag() ,  0 , 3 , msgId , "".toByteArray())
    }


}
