/*
 * Serves an encrypted, Base64-encoded resource to the player as plain bytes. open() rewrites the
 * request onto config's decodeDomainPath and reads the whole response from baseDataSource into
 * memory. It then Base64-decodes that response and decrypts it with ByteDecryptor, using a key
 * built from the last path segment of config's m3u8Url. read() copies from that buffer until it is
 * used up, and close() drops the buffer and closes the base source, so open() must come before
 * read().
 */
package app.speech.player.source

import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.BaseDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.util.Util
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import kotlin.math.min
import player.crypto.config.ByteDecryptor
import player.crypto.config.CacheConfig

class EncryptedDataSource(
    private val baseDataSource: DataSource,
    private val config: CacheConfig?,
) :
    BaseDataSource(/* isNetwork= */ false) {
    private val logTag = "ZPTsEncryptedDatasource"


    /**
     * Decrypted payload from the last open(); it is null after close(), which is also how close()
     * knows whether transferEnded() is owed.
     */
    private var cipherData: ByteArray? = null
    /**
     * readPosition plus remaining stays equal to the payload size, and read() moves bytes from the
     * second to the first.
     */
    private var readPosition = 0
    private var remaining = 0
    private var currentSpec: DataSpec? = null

    override fun getUri() = currentSpec?.uri

    override fun open(dataSpec: DataSpec): Long {
        // A missing or empty m3u8Url leaves the source unopened and reports zero length, since no
        // key can be built without it.
        if (TextUtils.isEmpty(config?.m3u8Url)) {
            Log.e(logTag, "open() m3u8Url is empty")
            return 0
        }
        transferInitializing(dataSpec)
        val newDataSpec = rewriteSpec(dataSpec)
        currentSpec = newDataSpec
        baseDataSource.open(newDataSpec)
        val out = ByteArrayOutputStream()
        val buffer = ByteArray(4096)
        // Drains the base source completely first, because Base64 decoding and decryption need the
        // whole body, so memory use grows with the resource size.
        var n = baseDataSource.read(buffer, 0, buffer.size)
        while (n != C.RESULT_END_OF_INPUT) {
            out.write(buffer, 0, n)
            n = baseDataSource.read(buffer, 0, buffer.size)
        }
        val data = out.toByteArray()
        val base64DecodeData = Base64.decode(data, Base64.DEFAULT)

        // The key joins two 16-character halves: the last half of the MD5 hex of the URL's last
        // path segment, then the first half of the MD5 hex of that segment reversed, giving 32
        // characters.
        cipherData = ByteDecryptor(
            buildKey(
                Uri.parse(
                    config?.m3u8Url ?: ""
                ).lastPathSegment
            ).toByteArray()
        ).decrypt(base64DecodeData)
        readPosition = 0
        remaining = cipherData?.size ?: 0
        transferStarted(newDataSpec)
        // The reported length is the full decrypted size, not the length of the Base64 response.
        return (cipherData?.size ?: 0).toLong()
    }

    override fun close() {
        // transferEnded() pairs with the transferStarted() of a completed open(), so it fires only
        // while a payload is held.
        if (cipherData != null) {
            cipherData = null
            transferEnded()
        }
        currentSpec = null
        baseDataSource.close()
    }

    override fun read(target: ByteArray, offset: Int, length: Int): Int {
        // A zero-length request returns 0, as the DataSource contract requires, even when no data
        // is left.
        if (length == 0) {
            return 0
        } else if (remaining == 0) {
            return C.RESULT_END_OF_INPUT
        } else {
            // Example: a 10000-byte payload read in 4096-byte requests returns 4096, then 4096,
            // then 1808, and then RESULT_END_OF_INPUT.
            val bytesRead = min(length, remaining)
            System.arraycopy(Util.castNonNull(cipherData), readPosition, target, offset, bytesRead)
            readPosition += bytesRead
            remaining -= bytesRead
            bytesTransferred(bytesRead)
            return bytesRead
        }
    }


    // 重组链接
    private fun rewriteSpec(dataSpec: DataSpec): DataSpec {
        // Example: the query resourceId=7&resourceVersion=2 becomes
        // resource_id=7&resource_version=2, appended directly after decodeDomainPath with no
        // separator; the original host and path are not kept.
        val uri = dataSpec.uri
        val newUrl = StringBuilder().apply {
            append(config?.decodeDomainPath ?: "")
            var query = uri.query
            if (query != null) {
                if (query.contains("resourceId")) {
                    query = query.replace("resourceId", "resource_id")
                }
                if (query.contains("resourceVersion")) {
                    query = query.replace("resourceVersion", "resource_version")
                }
            }
            append(query)
        }.toString()
        // All other request fields, including position and length, are copied over unchanged.
        return DataSpec.Builder()
            .setUri(newUrl)
            .setHttpMethod(dataSpec.httpMethod)
            .setHttpBody(dataSpec.httpBody)
            .setHttpRequestHeaders(dataSpec.httpRequestHeaders)
            .setPosition(dataSpec.position)
            .setLength(dataSpec.length)
            .setCustomData(dataSpec.customData)
            .setFlags(dataSpec.flags)
            .setKey(dataSpec.key)
            .setUriPositionOffset(dataSpec.uriPositionOffset)
            .build()

    }

    private fun buildKey(deviceId: String?): String {
        return md5(deviceId)?.substring(16, 32) + md5(reverse2(deviceId))?.substring(0, 16)
    }

    /**
     * Gives the digest as 32 lowercase hex characters, two per byte; null or empty input gives
     * null.
     */
    private fun md5(s: String?): String? {
        if (s == null || s.isEmpty()) {
            return null
        } else {
            try {
                val e = MessageDigest.getInstance("MD5")
                e.update(s.toByteArray())
                val messageDigest = e.digest()

                val hexString = StringBuilder()
                for (aMessageDigest in messageDigest) {
                    hexString.append(String.format("%02x", aMessageDigest))
                }
                return hexString.toString()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                return null
            }

        }
    }

    /**
     * Reverses the character order, and null stays null.
     */
    private fun reverse2(s: String?): String? {
        return s?.reversed()
    }

}
