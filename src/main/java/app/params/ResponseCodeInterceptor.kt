/*
 * Looks at each response body and, when it is plain text holding a JSON object, reports its code
 * and message to the callback. The response is always returned as received. The body is buffered
 * whole and read through a clone, so later readers still get all of it.
 */
package app.params

import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException
import network.result.LoggingInterceptor
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONObject

class ResponseCodeInterceptor(
    private val callback: (
        code: Int,
        message: String,
    ) -> Unit
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        val response = chain.proceed(request)
        val responseBody = response.body
        if (responseBody != null) {
            val contentLength = responseBody.contentLength()
            val source = responseBody.source()
            source.request(Long.MAX_VALUE) // Buffer the entire body.
            val buffer = source.buffer
            // UTF-8 is the fallback, kept when the content type names an unsupported charset.
            var charset: Charset? = Charset.forName("UTF-8")
            val contentType = responseBody.contentType()
            if (contentType != null) {
                try {
                    charset = contentType.charset(charset)
                } catch (e: UnsupportedCharsetException) {
                }

            }
            if (!LoggingInterceptor.isPlainText(
                    buffer
                )
            ) return response

            // Only an empty body is skipped. An unknown length (-1) is still parsed.
            if (contentLength != 0L) {

                // Non-JSON text or a non-integer code is printed and swallowed, and the callback
                // is not called.
                try {
                    val result = buffer.clone().readString(charset!!)
                    val resultJson = JSONObject(result)
                    // A missing code reports 0, and a missing message an empty string.
                    var code = 0
                    var message = ""
                    if (resultJson.has("code")) {
                        code = resultJson.getInt("code")
                    }
                    if (resultJson.has("message")) {
                        message = resultJson.getString("message")
                    }
                    callback(code, message)
                } catch (e: Exception) {
                    e.printStackTrace()
                    "e:$e"
                } finally {

                }
            }
        }
        return response

    }
}
