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

/**
 * The code hides some of its own strings (TraceDot's key); they stay hidden here: no decoder is
 * written, so the string is handed on as it stands.
 */
fun String.decode(): String = this

/** AES/ECB/PKCS5Padding with the UTF-8 bytes of [key], as Base64; the inverse of AesDecryptor. Null on failure. */
fun String.encrypt(key: String): String? = try {
    val cipher = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding")
    cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, javax.crypto.spec.SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES"))
    android.util.Base64.encodeToString(cipher.doFinal(toByteArray(Charsets.UTF_8)), android.util.Base64.NO_WRAP)
} catch (e: Exception) {
    null
}

/** HMAC-SHA256 of the UTF-8 bytes keyed with [key], as lower-case hex. Null for a null string or on failure. */
fun String?.signWith(key: String): String? = if (this == null) null else try {
    val mac = javax.crypto.Mac.getInstance("HmacSHA256")
    mac.init(javax.crypto.spec.SecretKeySpec(key.toByteArray(Charsets.UTF_8), "HmacSHA256"))
    mac.doFinal(toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
} catch (e: Exception) {
    null
}

/** MD5 of the string as 32 lower-case hex digits. */
fun String.md5(): String = com.baidu.homework.common.utils.TextUtil.md5(this)
