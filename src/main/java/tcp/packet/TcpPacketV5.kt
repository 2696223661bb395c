/*
 * Represents a version 5 packet, which puts a 4-byte big-endian message id between the type byte
 * and the payload. msgId is mutable and encode reads it on each call, so changing it before
 * encoding changes the bytes produced. toString matches the base format with the id added.
 */
package tcp.packet

import tcp.util.describePacketType

class TcpPacketV5(
    privateTag: String,
    length: Int = 0,
    type: Int,
    var msgId: Int,
    payload: ByteArray,
) : TcpPacket(
    privateTag = privateTag, length = length, version = 5, type = type, payload = payload
) {

    /**
     * 获取真正用于传输的 byte[]（大端序），
     * 无论是直接传 PacketData 还是传输 TcpPacket，都应该调用这个方法方法
     *
     * |-- 3bytes --|-- 1bytes --|-- 1bytes --|-- 4bytes --|-- n bytes --|
     *      协议长度     版本号　      指令类型       cbId          实际数据
     */
    override fun encode(): ByteArray {
        // Header is 9 bytes: 3 length, version, type and 4 id bytes; the length field counts the 6
        // bytes after it plus payload, e.g. a 10-byte payload gives length 16 in a 19-byte array.
        val packetBytes = ByteArray(payload.size + 6 + 3)
        val length = payload.size + 6

        // 协议长度
        packetBytes[0] = (length shr 16 and 0xff).toByte()
        packetBytes[1] = (length shr 8 and 0xff).toByte()
        packetBytes[2] = (length and 0xff).toByte()
        // V5 协议
        packetBytes[3] = version
        // 指令类型
        packetBytes[4] = type.toByte()
        // 消息id
        packetBytes[5] = (msgId shr 24).toByte()
        // toByte keeps only the low 8 bits of each shift, so no mask is needed; e.g. msgId 258
        // encodes as 0x00 0x00 0x01 0x02.
        packetBytes[6] = (msgId shr 16).toByte()
        packetBytes[7] = (msgId shr 8).toByte()
        packetBytes[8] = msgId.toByte()

        // Payload is copied at offset 9, after the id.
        payload.copyInto(
            destination = packetBytes,
            startIndex = 0,
            endIndex = payload.size,
            destinationOffset = 9
        )
        return packetBytes
    }

    override fun toString(): String {
        return "TcpPacket(" +
                "privateTag=$tag," +
                "length=${payload.size}," +
                "version=$version," +
                "type=${describePacketType(type)}," +
                "msgId=${msgId}," +
                "payloadBytes=${payload.size}" +
                ")"
    }

}
