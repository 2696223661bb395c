/*
 * Request body that streams the bytes of file, which must be assigned before use; contentType
 * returns null because mediaType is never set in this class.
 */
package app.network.cronet.okhttp

import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

class FileRequestBody : RequestBody() {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var file: File

    private var mediaType: MediaType? = null

    override fun contentLength(): Long {
        return file.length()
    }

    override fun contentType(): MediaType? {
        return mediaType
    }

    override fun writeTo(sink: BufferedSink) {
        // Opens a fresh source on each call and closes it with use, so the body can be written
        // more than once.
        file.source().use { sink.writeAll(it) }
    }
}
