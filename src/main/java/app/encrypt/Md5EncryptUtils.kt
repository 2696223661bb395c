package app.encrypt

import java.security.MessageDigest

object Md5EncryptUtils {
    /** The MD5 of the UTF-8 text, as 32 lower-case hex digits. */
    @JvmStatic
    fun getMd5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
}
