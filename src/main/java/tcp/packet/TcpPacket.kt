/*
 * Defines the shared base for protocol packets: version, type and payload are fixed at
 * construction, while the tag can be reassigned. Subclasses supply encode, and toPacketData wraps
 * its wire bytes in a PacketData marked Created.
 */
package tcp.packet

import com.syronix.iot.mod.tcp.data.DataState
import tcp.client.data.PacketData
import tcp.util.describePacketType

/**
 * A model represent real data in tcp communication.
 */
abstract class TcpPacket(
    privateTag: String,
    length: Int,
    val version: Byte,
    val type: Int,
    val payload: ByteArray,
) {

    var tag = privateTag
    fun toPacketData(): PacketData {
        return PacketData(
            tag = tag,
            state = DataState.Created,
            bytes = encode()
        )
    }

    /**
     * Must return the full wire bytes, header included, because toPacketData stores exactly this
     * array.
     */
    abstract fun encode(): ByteArray

    override fun toString(): String {
        return "TcpPacket(" +
                "privateTag=$tag," +
                "length=${payload.size}," +
                "version=$version," +
                "type=${describePacketType(type)}," +
                "payloadBytes=${payload.size}" +
                ")"
    }

}
