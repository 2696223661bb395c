package app.ble.gaia.util

import java.util.zip.CRC32

/**
 * The CRC32 that the GAIA handshake sends in place of the user id (UnionGaiaManager.sendHandShake
 * puts its four bytes after the header). Null counts as no bytes.
 */
object ChecksumUtil {
    fun calculate(bytes: ByteArray?): Int = CRC32().apply { update(bytes ?: ByteArray(0)) }.value.toInt()
}
