/*
 * Formats bytes as lowercase two-digit hex, adding a space after every fourth byte. A null array
 * gives an empty result.
 */
package app.ui.util

fun toHexString(bs: ByteArray?): String {
    val sb = StringBuffer()
    var n = 0
    if (bs != null) {
        for (b in bs) {
            n++
            sb.append(byteToHex(b))
            // 每 4 个字节插入一个空格
            if (n % 4 == 0) {
                sb.append(" ")
            }
        }
    }
    return sb.toString()
}

fun byteToHex(b: Byte): String {
    // Masking with 0xFF keeps negative bytes in 0..255, so -1 gives ff. A single digit gets a
    // leading 0.
    var s: String = Integer.toHexString(b.toInt() and 0xFF)
    if (s.length == 1) {
        s = "0$s"
    }
    return s
}
