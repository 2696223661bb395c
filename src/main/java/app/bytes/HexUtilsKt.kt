/*
 * Converts between hex text and byte arrays, formats bytes as two-digit lowercase hex with or
 * without grouping, and passes checksums to ChecksumUtil.
 */
package app.bytes

import app.ble.gaia.util.ChecksumUtil
import java.util.Locale

/**
 * Digits are read in pairs from left to right, so "1A2b" becomes [0x1a, 0x2b]; with "abc" the
 * trailing digit is dropped, giving [0xab]. Null or empty input gives null.
 */
fun String.hexStringToBytes(): ByteArray? {
    if (this.isNullOrEmpty()) {
        return null
    }
    val value = this.lowercase(Locale.getDefault())
    val len = value.length shr 1
    val bytes = ByteArray(len)
    var j = 0
    for (i in value.indices) {
        // stop when no full pair of hex digits is left
        if (j + 1 > value.length - 1) {
            break
        }
        val index = (Character.digit(value[j], 16) and 0xff shl 4 or (Character.digit(
            value[j + 1],
            16
        ) and 0xff)).toByte()
        bytes[i] = index
        j += 2
    }
    return bytes
}

/**
 * A space follows every fourth byte, so the five bytes 01 to 05 give "01020304 05", and a length
 * divisible by four ends with a space. Null gives "".
 */
fun bytesToHexString(value: ByteArray?): String {
    val sBuffer = StringBuffer()
    var i = 0
    value?.forEach {
        i++
        sBuffer.append(it.byteToHex())
        if (i%4==0) {
            sBuffer.append(" ")
        }
    }
    return sBuffer.toString()
}

fun checksum(value: ByteArray?): Int {
    val ret = ChecksumUtil.calculate(value)
    return ret

}

fun Byte.byteToHex(): String {
    // Masking with 0xFF makes a negative byte such as -1 print as "ff" rather than a sign-extended
    // value.
    val hex = Integer.toHexString(this.toInt() and 0xFF)
    return when (hex.length) {
        1 -> "0$hex"
        else -> hex
    }
}

/**
 * Produces the same digits as bytesToHexString, but with no spaces.
 */
fun bytesToHexIndexed(bytes: ByteArray?): String {
    val sb = StringBuffer()
    bytes?.forEachIndexed { index, it ->
        val ab = "---forEachIndexed:$index"
        sb.append(it.byteToHex())
    }
    return sb.toString()
}
