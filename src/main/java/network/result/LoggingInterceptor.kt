/*
 * Logs each OkHttp request and its response through a callback that receives the text and a tag
 * taken from the URL path. The request line is logged before the call proceeds, and a plain-text
 * body is cut to 1024 characters. A failed call is logged and then rethrown. After a response
 * arrives, its whole body is buffered, and a clone is read for the log so the caller still gets
 * the unread body.
 */
package network.result

import java.io.EOFException
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

class LoggingInterceptor(private val logger: (String, String) -> Unit) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val requestBody = request.body
        val url = request.url
        val urlString = url.toString()
        val startIndexTemp = urlString.indexOf('/', url.scheme.length + 3)
        val endIndexTemp = urlString.indexOf('?').let {
            if(it < 0) {
                urlString.length
            }else {
                it
            }
        }
        val hasRequestBody = requestBody != null
        // The tag is the path without the query, e.g. "/v1/x" for the URL above.
        val tagMessage = try {
            urlString.substring(startIndexTemp, endIndexTemp)
        } catch (e : Exception) {
            "unknown"
        }
        var requestLog = "--> ${request.method} ${urlString.substring(startIndexTemp)} "

        if (hasRequestBody) {
            // Compressed or otherwise encoded bodies are not decoded; only their length is noted.
            if (isEncoded(request.headers)) {
                requestLog += "(${requestBody?.contentLength()} encoded body omitted)"
            } else {
                val buffer = Buffer()
                requestBody?.writeTo(buffer)

                val contentType = requestBody?.contentType()
                val charset: Charset = contentType?.charset(UTF8) ?: UTF8

                if (isPlainText(buffer)) {
                    // take(1024) trims the size prefix and body together before they are appended
                    // to the request line.
                    requestLog += "(${requestBody?.contentLength()}-byte) ${buffer.readString(charset)}".take(1024)
                } else {
                    // A binary body is logged by size on its own line, which appears before the
                    // request line.
                    logger("(${requestBody?.contentLength()}-byte)", tagMessage)
                }
            }
        }

        logger(requestLog, tagMessage)

        val startNs = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            logger("<-- END HTTP FAILED: $e $tagMessage", tagMessage)
            throw e
        }

        val tookNs = System.nanoTime() - startNs
        val tookMs = TimeUnit.NANOSECONDS.toMillis(tookNs)

        requestLog = buildString {
            val responseBody = response.body
            // OkHttp reports -1 for an unknown length, which prints as "unknown-length".
            val contentLength = responseBody?.contentLength() ?: -1L
            val bodySize = if (contentLength != -1L) "$contentLength-byte" else "unknown-length"
            val restLog = "${response.code} ${response.message} (${tookMs}ms)"

            if (responseBody != null) {
                // Requesting Long.MAX_VALUE loads the entire body into the source buffer; later
                // reads use a clone, so the buffer stays intact for the caller.
                val source = responseBody.source().apply { request(Long.MAX_VALUE) }
                val buffer = source.buffer
                val contentType = responseBody.contentType()
                // On an unsupported charset, the early return leaves the buildString block, so the
                // final logger call is skipped and the response is returned as is.
                val charset: Charset? = try {
                    if (contentType == null) UTF8 else contentType.charset(UTF8)
                } catch (e: UnsupportedCharsetException) {
                    logger("<-- END HTTP ${response.request.url.encodedPath} $restLog ($bodySize) Couldn't decode the response body; charset is likely malformed.", tagMessage)
                    return response
                }
                // Non-text bodies are logged by size only, through the same early return.
                if (!isPlainText(buffer)) {
                    logger("<-- END HTTP ${response.request.url.encodedPath} $restLog (binary ${buffer.size}-byte body omitted)", tagMessage)
                    return response
                }

                // The text is limited to 4096 characters; e.g. a 10000-character JSON body logs
                // its first 4096.
                if (contentLength != 0L) {
                    append(
                        "<-- END HTTP ${response.request.url.encodedPath} $restLog (${buffer.size}-byte) " +
                            source.buffer.clone().readString(charset!!).let { if (it.length > 4 * 1024) it.take(4 * 1024) else it }
                    )
                } else {
                    append("<-- END HTTP ${response.request.url.encodedPath} $restLog (${buffer.size}-byte)")
                }
            } else {
                append("<-- END HTTP")
            }
        }

        logger(requestLog, tagMessage)
        return response
    }

    companion object {

        /**
         * True for any Content-Encoding other than identity, such as gzip.
         */
        fun isEncoded(headers: Headers): Boolean {
            val contentEncoding = headers["Content-Encoding"]
            return contentEncoding != null && !contentEncoding.equals("identity", ignoreCase = true)
        }

        /**
         * Checks up to 16 code points from the first 64 bytes; any control character that is not
         * whitespace marks the data as binary.
         */
        fun isPlainText(buffer: Buffer): Boolean {
            try {
                val prefix = Buffer()
                val byteCount = if (buffer.size < 64) buffer.size else 64
                // Copying into a separate prefix buffer leaves the original buffer unread for the
                // later body read.
                buffer.copyTo(prefix, 0, byteCount)
                for (i in 0 until 16) {
                    if (prefix.exhausted()) break

                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                return true
            } catch (e: EOFException) {
                return false // Truncated UTF-8 sequence.
            }
        }

        private val UTF8 = Charset.forName("UTF-8")
    }
}
