/*
 * An OkHttp interceptor that reads a copy of every plain-text response body as JSON and passes its
 * "code" and "message" to the callback. The response is always returned unchanged and unread, so
 * later consumers still get the full body.
 */
package app.network.http

import app.result.TextDetector
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException

class ResponseCodeInterceptor(val callback: (Int, String) -> Unit) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val responseBody = response.body
        responseBody?.let {
            val contentLength = it.contentLength()
            val source = it.source()
            // Buffers the whole body in memory, so the clone below covers every byte.
            source.request(Long.MAX_VALUE) // 缓冲整个body
            val buffer = source.buffer()
            var charset = Charset.forName("UTF-8")
            val contentType = it.contentType()

            contentType?.let {
                try {
                    charset = contentType.charset(charset)
                } catch (e: UnsupportedCharsetException) {

                }
            }
            // Non-text bodies, and bodies whose content length is reported as 0, skip the
            // callback.
            if (!TextDetector.isPlaintext(buffer) || contentLength == 0L) {
                return response
            }
            try {
                // Reading the clone leaves the original buffer unconsumed for whoever reads the
                // response next.
                val cloneBuffer = buffer.clone()

                val res = cloneBuffer.readString(charset)
                val responseJson = JSONObject(res)
                // A missing key gives 0 or "". A non-JSON body, or a code that is not an integer,
                // throws and skips the callback.
                var code = 0
                var message = ""
                if (responseJson.has("code")) {
                    code = responseJson.getInt("code")
                }
                if(responseJson.has("message")) {
                    message = responseJson.getString("message")
                }
                callback(code, message)
            } catch (ex: Exception) {
                ex.printStackTrace()
                val logMessage = "e:$Unit"
            }
        }
        // Continue with the request as normal
        return response
    }
}
