/*
 * Formats bytes as two-digit lowercase hex with a space after every fourth byte: bytes 1 to 5 give
 * "01020304 05", and null gives "".
 */
package app.util

fun ByteArray?.toHexString(): String {
    val sb = StringBuffer()
    if (this != null) {
        for ((count, b) in withIndex()){
            sb.append(b.toHexString())
            if ((count + 1) % 4 == 0) {
                sb.append(" ")
            }
        }
    }
    return sb.toString()
}

fun Byte.toHexString(): String {
    val intValue = toInt()
    // Masking with 0xFF makes -1 print as "ff" instead of a sign-extended value.
    var hex = Integer.toHexString(intValue and 0xFF)
    if (hex.length == 1) {
        hex = '0' + hex
    }
    return hex
}
