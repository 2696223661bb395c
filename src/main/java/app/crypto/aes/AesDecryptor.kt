/*
 * Decrypts Base64 text with AES in ECB mode with PKCS5 padding and returns the result as UTF-8.
 * The UTF-8 bytes of the key string are used directly as the key.
 */
package app.crypto.aes

import android.util.Base64
import app.common.log.Logger2
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object AesDecryptor {

    fun decrypt(key: String, encryptedData: String): String {
        return try {
            // The key must encode to 16, 24 or 32 bytes, or init throws.
            val keySpec = SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8), KEY_ALGORITHM)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, keySpec)
            val decryptedData = cipher.doFinal(Base64.decode(encryptedData, Base64.DEFAULT))
            String(decryptedData, StandardCharsets.UTF_8)
        } catch (e: Exception) {
            // Any failure is logged and turned into an empty string, so an empty result can also
            // mean the call failed.
            Logger2.logException(javaClass.simpleName, "decrypt exception", e)
            ""
        }
    }

    private const val KEY_ALGORITHM = "AES"
    private const val TRANSFORMATION = "AES/ECB/PKCS5Padding"
}
