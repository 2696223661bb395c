/*
 * Frames a message as a three-byte big-endian length, a version byte, a type byte and a payload,
 * and reads such frames back. `toBytes` builds the frame for sending, and `toTcpData` wraps it
 * with the packet's tag. The companion's two readers split a received frame into a packet.
 * Equality compares payloads by content rather than by array reference.
 */
package app.tcp.union

import app.tcp.data.TcpData
import app.iot.tcp.union.client.packet.messageTypeName
import com.syronix.iot.mod.tcp.data.DataState

/**
 * protocol : [size,3byte]+[version,1byte]+[type,1byte]+[data,n byte]
 */
data class TcpPacket(
    var privateTag: String, val size: Int = 0,
    val version: Byte = 1,
    val type: Int,
    val data: ByteArray
) {
    /**
     * The length field counts the version and type bytes plus the payload. For a 3-byte payload,
     * length is 5, the header is 00 00 05 plus version and type, and the frame has 8 bytes. Bits
     * above 24 of the length and above 8 of `type` are dropped by the masks and the `toByte` call.
     */
    fun toBytes(): ByteArray {
        val length = data.size + 2
        val heard = byteArrayOf(
            ((length ushr 16) and 0xff).toByte(),
            ((length ushr 8) and 0xff).toByte(),
            ((length) and 0xff).toByte(),
            version,
            type.toByte()
        )
        val bytes = ByteArray(length + 3)
        System.arraycopy(heard, 0, bytes, 0, heard.size)
        System.arraycopy(data, 0, bytes, 5, data.size)
        return bytes
    }

    fun toTcpData() = TcpData(privateTag, DataState.Created, toBytes())

    override fun toString(): String {
        val stringBuffer = StringBuffer()
        val length = data.size
        // The payload is decoded as text with the platform default charset, so binary payloads
        // print as unreadable characters.
        val typeName = messageTypeName(type)
        return stringBuffer.append("TcpPacket(privateTag = " + privateTag + ",length = "
                    + length + ",version = " + version + ",type = " + typeName + ",data:"
                    + String(data) + ")"
        ).toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TcpPacket) return false

        if (privateTag != other.privateTag) return false
        if (size != other.size) return false
        if (version != other.version) return false
        if (type != other.type) return false
        if (!data.contentEquals(other.data)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = privateTag.hashCode()
        result = 31 * result + size
        // The Byte version is widened to Int before it is mixed into the hash.
        result = 31 * result + version
        result = 31 * result + type
        result = 31 * result + data.contentHashCode()
        return result
    }

    companion object Parser {
        /**
         * Needs at least five bytes; a shorter array throws when indexed. The size is rebuilt
         * unsigned, so 00 01 02 gives 258. The type byte is sign-extended, so types above 127
         * become negative. The tag includes the current time, so two parses of the same bytes
         * produce packets that are not equal.
         */
        fun parse(bytes: ByteArray): TcpPacket {
            val b1 = bytes[0]
            val b2 = bytes[1]
            val b3 = bytes[2]
            val version = bytes[3]
            val type = bytes[4]
            val data = ByteArray(bytes.size - 5)
            System.arraycopy(bytes, 5, data, 0, data.size)
            return TcpPacket(
                "${type}_${System.currentTimeMillis()}",
                (b1.toInt() and 0xFF) shl 16 or ((b2.toInt() and 0xFF) shl 8) or ((b3.toInt() and 0xFF) shl 0),
                version, type.toInt(), data
            )
        }

        /**
         * Unlike `parse`, this keeps the TcpData's tag and leaves `size` at its default of 0.
         */
        fun fromTcpData(tcpData: TcpData): TcpPacket {
            val bytes = tcpData.bytes
            val b1 = bytes[0]
            val b2 = bytes[1]
            val b3 = bytes[2]
            val version = bytes[3]
            val type = bytes[4]
            val data = ByteArray(bytes.size - 5)
            System.arraycopy(bytes, 5, data, 0, data.size)
            return TcpPacket(tcpData.tag, version = version, type = type.toInt(), data = data)
        }
    }
}
