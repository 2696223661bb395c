/*
 * Wraps one packet's bytes with a tag, a mutable send state and a retry counter that can only
 * grow. Equality compares tag hash codes alone, so packets with equal tags match whatever their
 * bytes.
 */
package tcp.client.data

import app.ui.util.toHexString
import com.syronix.iot.mod.tcp.data.DataState

/** The wire bytes of one packet with their send state; PacketData is the same thing. */
typealias PacketData = TcpPacket

class TcpPacket(val tag: String = "", var state: DataState = DataState.Created, val bytes: ByteArray, retryCount: Int = 0) {

    var retryCount = retryCount
        private set

    override fun equals(other: Any?): Boolean {
        return other is TcpPacket && this.hashCode() == other.hashCode()
    }

    override fun hashCode(): Int {
        return tag.hashCode()
    }

    override fun toString(): String {
        return StringBuffer()
            .append("TcpData(")
            .append("tag = $tag")
            .append(",state:$state")
            .append(",bytes:${toHexString(bytes)}")
            .toString()
    }

    /**
     * With the default start of zero, this becomes true after three increments, when retryCount
     * reaches 3.
     */
    fun isRetryExhausted(): Boolean{
        return retryCount > 2
    }

    fun incrementRetryCount() {
        retryCount++
    }
}
