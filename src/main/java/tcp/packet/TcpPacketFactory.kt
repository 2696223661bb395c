/*
 * Builds outgoing packets, all in the V5 format. createPacket substitutes msgId 0 when none is
 * given.
 */
package tcp.packet

import com.syronix.iot.mid.tcp.bean.send.TcpAck

object TcpPacketFactory {

    fun createPacket(
        privateTag: String,
        length: Int = 0,
        type: Int,
        msgId: Int? = null,
        payload: ByteArray,
    ): TcpPacket {
        return createV5Packet(privateTag, length, type, msgId ?: 0, payload)
    }

    fun createAck(msgId: Int): TcpPacket {
        // The ACK's type, id layout and payload come from TcpAck.toTcpPacket, not from this
        // factory.
        return TcpAck(msgId).toTcpPacket()
    }

    /**
     * 指定使用 V5 的方式构建 Tcp 数据包
     */
    fun createV5Packet(
        privateTag: String,
        length: Int,
        type: Int,
        msgId: Int,
        payload: ByteArray
    ): TcpPacket {
        return TcpPacketV5(
            privateTag = privateTag,
            length = length,
            type = type,
            msgId = msgId,
            payload = payload,
        )
    }
}
