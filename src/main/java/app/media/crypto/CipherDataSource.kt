/*
 * Wraps a DefaultDataSource. For http or https URIs whose last path segment ends in .m3u8, it
 * Base64-decodes the response and XORs it with an RC4 keystream keyed from that segment. Other
 * URIs pass straight through to the upstream source. open picks the mode and builds the key
 * schedule; read then advances the shared sBox, rc4I and rc4J state byte by byte, so bytes must be
 * read in order from each open.
 */
package app.media.crypto

import android.net.Uri
import android.util.Base64
import android.util.Base64InputStream
import com.syronix.iot.union.mod.tools.ext.md5
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSourceInputStream
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.util.Assertions

class CipherDataSource(
    defaultDataSource: DefaultDataSource,
) : DataSource {

    private val upstream: DefaultDataSource = defaultDataSource
    private var decryptStream: Base64InputStream? = null
    private val sBox = IntArray(256)
    private var rc4I = 0
    private var rc4J = 0
    private var encrypted = false

    override fun addTransferListener(transferListener: TransferListener) {
        upstream.addTransferListener(transferListener)
    }

    override fun open(dataSpec: DataSpec): Long {
        val scheme = dataSpec.uri.scheme
        val lastPath = dataSpec.uri.lastPathSegment
        if ((scheme == "http" || scheme == "https") && !lastPath.isNullOrEmpty() && lastPath.endsWith(".m3u8")) {
            encrypted = true
            val inputStream = DataSourceInputStream(upstream, dataSpec)
            decryptStream = Base64InputStream(inputStream, Base64.DEFAULT)
            // Opening here makes connection failures surface from open rather than from the first
            // read.
            inputStream.open()
            initKeyFromPath(lastPath)
            // Returns -1 because the decoded length differs from the upstream byte count and is
            // unknown in advance.
            return -1
        } else {
            encrypted = false
            return upstream.open(dataSpec)
        }
    }

    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        if (encrypted) {
            Assertions.checkNotNull(decryptStream)
            val count = decryptStream!!.read(buffer, offset, readLength)
            if (count < 0) {
                return -1
            }
            for (i in 0 until count) {
                rc4I = (rc4I + 1) % sBox.size
                rc4J = (rc4J + sBox[rc4I]) % sBox.size
                swap(sBox, rc4I, rc4J)
                // RC4 output step. Right after keying, the first byte uses rc4I = 1 and rc4J =
                // sBox[1].
                val k = sBox[(sBox[rc4I] + sBox[rc4J]) % sBox.size]
                buffer[offset + i] = (buffer[offset + i].toInt() xor k).toByte()
            }
            return count
        } else {
            return upstream.read(buffer, offset, readLength)
        }
    }

    override fun close() {
        upstream.close()
        if (encrypted) {
            decryptStream?.close()
            decryptStream = null
        }
    }

    override fun getUri(): Uri? {
        return upstream.uri
    }

    private fun initKeyFromPath(path: String) {
        val fName = path.md5()
        // The key is characters 16 to 31 of the path's md5 string followed by characters 0 to 15
        // of the reversed path's md5 string, 32 characters in all. The substring bounds need each
        // md5 string to have at least 32 characters.
        val fKey = "${fName.substring(startIndex = 16, endIndex = 32)}${
            path.reversed().toString().md5().substring(startIndex = 0, endIndex = 16)
        }"

        for (i in sBox.indices) {
            sBox[i] = i
        }

        var j = 0
        // RC4 key scheduling. For i = 0, j becomes fKey[0].code mod 256, and entries 0 and j swap.
        for (i in sBox.indices) {
            j += sBox[i] + fKey[i % fKey.length].code
            j %= sBox.size
            swap(sBox, i, j)
        }

        // Reset so each open starts the keystream from its first byte.
        rc4I = 0
        rc4J = 0
    }

    private fun swap(sbox: IntArray, i: Int, j: Int) {
        val temp = sbox[i]
        sbox[i] = sbox[j]
        sbox[j] = temp
    }
}
