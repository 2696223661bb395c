/*
 * Represents a version 1 packet whose wire form is a 3-byte big-endian length, then version, type
 * and payload, with no message id.
 */
package tcp.packet

class TcpPacketV1(
    privateTag: String,
    length: Int,
    type: Int,
    payload: ByteArray,
) : TcpPacket(
    privateTag = privateTag, length = length, version = 1, type = type, payload = payload
) {

    /**
     * 获取真正用于传输的 byte[]（大端序），
     * 无论是直接传 PacketData 还是传输 TcpPacket，都应该调用这个方法方法
     *
     * |-- 3bytes --|-- 1bytes --|-- 1bytes --|-- n bytes --|
     *      协议长度     版本号　      指令类型     实际数据
     */
    override fun encode(): ByteArray {
        // Buffer holds 3 length bytes, 2 header bytes and the payload; the length field counts
        // version, type and payload but not itself.
        val packetBytes = ByteArray(payload.size + 2 + 3)
        val length = payload.size + 2

        // 协议长度
        packetBytes[0] = (length shr 16 and 0xff).toByte()
        // Length is written in 24 bits, so the field tops out at 0xFFFFFF; e.g. a 10-byte payload
        // gives length 12, encoded as 0x00 0x00 0x0C.
        packetBytes[1] = (length shr 8 and 0xff).toByte()
        packetBytes[2] = (length and 0xff).toByte()
        // V1 协议
        packetBytes[3] = version
        // 指令类型
        packetBytes[4] = type.toByte()

        // Payload starts at offset 5, right after the type byte.
        payload.copyInto(
            destination = packetBytes,
            startIndex = 0,
            endIndex = payload.size,
            destinationOffset = 5
        )
        return packetBytes
    }

}
