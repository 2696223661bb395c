/*
 * Extension helpers convert between hex text and byte arrays and format bytes as hex for logging.
 */
package app.ble.gaia

import app.ble.gaia.util.ChecksumUtil
import java.util.Locale

fun String.hexToBytes(): ByteArray? {
    var buff: ByteArray? = null
    // Empty input returns null; each byte takes two characters, so "0a1F" gives [0x0A, 0x1F], and
    // an odd length drops the last character, "abc" giving [0xAB].
    if (this.isNotEmpty()) {
        val text = this.lowercase(Locale.getDefault())
        val bytes = ByteArray(text.length.shr(1))
        var k = 0
        for (index in text.indices) {
            if (k + 1 > text.length - 1) {
                break
            }
            bytes[index] = (
                    Character.digit(text[k], 16).and(0xFF).shl(4)
                            .or(Character.digit(text[k + 1], 16).and(0xFF))
                    ).toByte()
            k += 2
        }
        buff = bytes
    }
    return buff
}

fun Byte.toHex(): String {
    return Integer.toHexString(this.toInt().and(0xFF)).run {
        if (length == 1) "0$this" else this
    }
}

fun ByteArray?.toHex(): String = StringBuffer().apply {
    this@toHex?.apply {
        var index = 0
        forEach {
            index++
            append(it.toHex())
            // A space follows every fourth byte, so five bytes print as "0a010203 04" and exactly
            // four end with a trailing space; a null array gives an empty string.
            if (index % 4 == 0) {
                append(" ")
            }
        }
    }
}.toString()


fun ByteArray?.checksum(): Int {
    return ChecksumUtil.calculate(this)
}

fun ByteArray?.toNoHex(): String = StringBuffer().apply {
    this@toNoHex?.apply {
        forEachIndexed { index, byte ->
            ("---forEachIndexed:$index")
            append(byte.toHex())
        }
    }
}.toString()
