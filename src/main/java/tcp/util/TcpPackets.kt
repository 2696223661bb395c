/*
 * Converts between raw wire bytes and packet objects, and turns protocol codes into log labels.
 * parsePacket reads the header, choosing the V5 layout when the version byte is 5 and the V1
 * layout otherwise. fromPacketData feeds stored bytes through it, and lostToPacketV5 rebuilds
 * recovered messages for ordered dispatch.
 */
package tcp.util

import tcp.client.data.PacketData
import tcp.packet.LostPacket
import tcp.packet.TcpPacket
import tcp.packet.TcpPacketV1
import tcp.packet.TcpPacketV5

fun parsePacket(
    bs: ByteArray,
    tag: String = "",
    keepTag: Boolean = false,
): TcpPacket {
    // Decodes the 3-byte big-endian length and passes it to the packet, but the payload is taken
    // from the rest of the array, not from this value.
    val length = ((bs[0].toInt() and 0xff) shl 16) + ((bs[1].toInt() and 0xff) shl 8) + (bs[2].toInt() and 0xff)
    val version = bs[3].toInt()
    var headerIndex = 5
    // Infix and/shl evaluate left to right, so each lower byte is masked before shifting; the top
    // byte needs no mask because shl 24 pushes its sign bits out.
    val msgId: Int = if (version == 0x05) {
        //message id
        headerIndex = 9
        (bs[5].toInt() shl 24) or (bs[6].toInt() and 0xff shl 16) or (bs[7].toInt() and 0xff shl 8) or (bs[8].toInt() and 0xff)
    } else {
        0
    }

    // Payload starts after the 5-byte V1 header or the 9-byte V5 header.
    val realBs = bs.copyOfRange(headerIndex, bs.size)
    // Without keepTag a new tag is built from the type byte and the current time, e.g. type 123
    // gives "123_" followed by milliseconds.
    val privateTag = if (!keepTag) {
        bs[4].toString() + "_" + System.currentTimeMillis()
    } else {
        tag
    }
    return if (version == 0x05) {
        TcpPacketV5(
            privateTag = privateTag,
            length = length,
            type = bs[4].toInt(),
            msgId = msgId,
            payload = realBs,
        )
    } else {
        TcpPacketV1(
            privateTag = privateTag,
            length = length,
            type = bs[4].toInt(),
            payload = realBs,
        )
    }
}

/**
 * Missing fields fall back to type 0x7B (GENERAL_PROTOCOL), msgId 0 and an empty payload; content
 * is encoded with toByteArray's default UTF-8.
 */
fun lostToPacketV5(lostPacket: LostPacket): TcpPacketV5 {
    return TcpPacketV5(
        privateTag = "Lost_${System.currentTimeMillis()}",
        type = lostPacket.type ?: 0x7B,
        msgId = lostPacket.msgId ?: 0,
        payload = lostPacket.content?.toByteArray() ?: byteArrayOf(),
    )
}


fun fromPacketData(packetData: PacketData): TcpPacket {
    // keepTag defaults to false here, so the stored tag is replaced by a fresh type-and-time tag.
    return parsePacket(bs = packetData.bytes)
}

fun describeSocketEvent(what: Int): String {
    when (what) {
        1 -> return "SEND_PING($what)"
        2 -> return "RECEIVE_SERVER_PING_TIMEOUT($what)"
        3 -> return "DISABLE_SOCKET($what)"
        4 -> return "ENABlE_SOCKET($what)"
    }
    return "UnKnown($what)"
}

/**
 * Codes not listed here fall through to the unknown label.
 */
fun describePacketType(type: Int): String {
    when (type) {
        0 -> return "TCP_ERROR($type)"
        1 -> return "HEART_BEAT_PING($type)"
        80 -> return "LOGIN($type)"
        3 -> return "TCP_ACK($type)"
        123 -> return "GENERAL_PROTOCOL($type)"
        5 -> return "KICK_OFF($type)"
    }
    return "UnKown($type)"
}
