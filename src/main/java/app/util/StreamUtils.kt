/*
 * Copies bytes between streams in 8 KiB chunks until read returns -1; neither stream is closed or
 * flushed here, so callers own both.
 */
package app.util

import java.io.InputStream
import java.io.OutputStream

/**
 * Small byte-stream helpers.
 */
object StreamUtils {

    fun copyStream(inputStream: InputStream, outputStream: OutputStream) {
        val buffer = ByteArray(8 * 1024)
        while (true) {
            val len = inputStream.read(buffer)
            if (len == -1) break
            outputStream.write(buffer, 0, len)
        }
    }

    fun toByteArray(inputStream: InputStream): ByteArray = inputStream.readBytes()

}
