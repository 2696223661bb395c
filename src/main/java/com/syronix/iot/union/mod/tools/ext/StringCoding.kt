package com.syronix.iot.union.mod.tools.ext

import java.util.Base64

/**
 * Base64 of the UTF-8 bytes written in a 64-letter [alphabet] turned by [offset] places (no
 * padding): the form in which the passport calls carry a phone number.
 */
fun String.encodeWithAlphabet(offset: Int, alphabet: CharArray): String {
    val standard = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
    return Base64.getEncoder().withoutPadding().encodeToString(toByteArray(Charsets.UTF_8))
        .map { alphabet[(standard.indexOf(it) + offset) % alphabet.size] }
        .joinToString("")
}
