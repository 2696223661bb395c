/*
 * Wraps a byte payload with a tag, a mutable delivery state and a retry counter. Equality and hash
 * depend only on the tag, so two instances with the same tag but different bytes compare equal.
 */
package app.tcp.data

import app.util.toHexString
import com.syronix.iot.mod.tcp.data.DataState

class TcpData(
    val tag: String = "",
    var state: DataState = DataState.Created,
    val bytes: ByteArray,
    private var retryCount: Int = 0,
) {
    fun incrementRetryCount() {
        retryCount++
    }

    /**
     * The counter starts at 0, so this reports true only after the third increment, when 3 > 2.
     */
    fun isMaxRetriesReached(): Boolean {
        return retryCount > 2
    }

    override fun equals(other: Any?): Boolean {
        return other is TcpData && this.hashCode() == other.hashCode()
    }

    override fun hashCode(): Int {
        return tag.hashCode()
    }

    override fun toString(): String {
        return StringBuffer().append("TcpData(tag = $tag").append(",").append("state:${state}").append(",").append(
            "bytes:${bytes.toHexString()}"
        ).toString()
    }
}
