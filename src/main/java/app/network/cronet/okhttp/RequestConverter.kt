/*
 * Converts requests, responses and bodies between the unqualified Request/Response types and the
 * fully qualified okhttp3 ones. toZybRequest builds the outgoing Request from an interceptor chain
 * and tags it with a TimeoutConfig. toOkHttpResponse rebuilds an okhttp3 response, converting its
 * request again and mapping its protocol through ProtocolMapper. The private body classes pass
 * length, type and reads or writes to the wrapped body, so no payload is copied here.
 */
package app.network.cronet.okhttp

import app.common.log.Logger2
import app.net.ZybMediaType
import app.net.ZybRequestBody
import app.net.ZybResponseBody
import app.network.cronet.TimeoutConfig
import com.syronix.iot.union.network.zyb.okhttp3.Timeout
import java.io.File
import java.lang.reflect.Method
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.internal.connection.RealCall
import okio.BufferedSink
import okio.BufferedSource
import retrofit2.Invocation
import okhttp3.Request
import okhttp3.Response

object RequestConverter {
    /**
     * Headers are added one at a time with addHeader, so repeated names keep all their values in
     * order.
     */
    fun toOkHttpRequest(zybRequest: Request): okhttp3.Request {
        val builder = okhttp3.Request.Builder()
            .url(zybRequest.url().toString())
            .method(zybRequest.method(), zybRequest.body()?.let { toOkHttpRequestBody(it) })

        for (i in 0 until zybRequest.headers().size()) {
            builder.addHeader(zybRequest.headers().name(i), zybRequest.headers().value(i))
        }

        // Only the untyped tag is copied; tags stored under other class keys are not.
        zybRequest.tag()?.let { builder.tag(it) }

        return builder.build()
    }

    fun toOkHttpRequestBody(zybRequestBody: ZybRequestBody): RequestBody {
        return OkRequestBody(zybRequestBody)
    }


    /**
     * A null status code becomes 0 through intOrDefault.
     */
    fun toOkHttpResponse(zybResponse: Response): okhttp3.Response {
        val builder = okhttp3.Response.Builder()
            .code(intOrDefault(zybResponse.code()))
            .message(zybResponse.message())
            .request(toOkHttpRequest(zybResponse.request()))
            .protocol(ProtocolMapper.toOkHttpProtocol(zybResponse.protocol()))
        val body = zybResponse.body()?.let { toOkHttpResponseBody(it) }
        // A missing body counts as length 0. The limit is 10 * 1024 * 1024, and the megabyte
        // figure is floored, so 15,000,000 bytes logs as "14MB".
        val contentLength = longOrDefault(body?.contentLength())
        // Warn about responses larger than 10 MB
        if (contentLength > 10485760L) {
            Logger2.warn(
                "OkHttpWrapper",
                "Large response detected: " + contentLength / 1024 / 1024 + "MB, url: " + zybResponse.request().url()
            )
        }
        builder.body(body)
        if (zybResponse.headers() != null) {
            for (i in 0 until zybResponse.headers().size()) {
                builder.addHeader(zybResponse.headers().name(i), zybResponse.headers().value(i))
            }
        }
        return builder.build()
    }

    fun toOkHttpResponseBody(zybResponseBody: ZybResponseBody): ResponseBody {
        return OkResponseBody(zybResponseBody)
    }

    fun toZybRequest(chain: Interceptor.Chain, original: okhttp3.Request): Request {
        val call = chain.call()
        val invocation: Invocation? = original.tag(Invocation::class.java)
        val method: Method? = invocation?.method()
        val timeout: Timeout? = method?.getAnnotation(Timeout::class.java)
        val timeoutConfig: TimeoutConfig = if (timeout != null) {
            // Annotation values are used as seconds as they stand.
            TimeoutConfig(
                timeout.connectTimeoutSeconds.toLong(),
                timeout.readTimeoutSeconds.toLong(),
                timeout.writeTimeoutSeconds.toLong(),
                timeout.callTimeoutSeconds.toLong()
            )
        } else if (call is RealCall) {
            val client = call.client
            // Milliseconds are cut down to whole seconds, so 1500 ms becomes 1 and 500 ms becomes
            // 0.
            TimeoutConfig(
                client.connectTimeoutMillis.toLong() / 1000L,
                client.readTimeoutMillis.toLong() / 1000L,
                client.writeTimeoutMillis.toLong() / 1000L,
                client.callTimeoutMillis.toLong() / 1000L
            )
        } else {
            // Interceptor.Chain has no call timeout, so only three values are passed here.
            TimeoutConfig(
                chain.connectTimeoutMillis().toLong() / 1000L,
                chain.readTimeoutMillis().toLong() / 1000L,
                chain.writeTimeoutMillis().toLong() / 1000L,
            )
        }
        val builder = Request.Builder()
            .url(original.url.toString())
            .method(
                original.method,
                original.body?.let { toZybRequestBody(it) }
            )

        // Stored under the TimeoutConfig class key, so later code must look it up by that type.
        builder.tag(TimeoutConfig::class.java, timeoutConfig)
        for (header in original.headers) {
            builder.a(header.first, header.second)
        }
        original.tag()?.let {
            builder.tag(it)
        }
        return builder.build()
    }

    private fun toZybRequestBody(okHttpRequestBody: RequestBody) =
        ZybRequestBodyWrapper(okHttpRequestBody)

    fun intOrDefault(value: Int?, default: Int = 0): Int {
        return value ?: default
    }

    fun longOrDefault(value: Long?, default: Long = 0L): Long {
        return value ?: default
    }


    /**
     * Reports isFile as true and exposes the file only when it wraps a FileRequestBody; otherwise
     * it uses the superclass behaviour.
     */
    private class ZybRequestBodyWrapper(private val body: RequestBody) : ZybRequestBody() {
        override fun contentLength(): Long {
            return body.contentLength()
        }

        override fun contentType(): ZybMediaType? {
            // The type is copied by parsing its string form with ZybMediaType.parse.
            return body.contentType()?.let { ZybMediaType.parse(it.toString()) }
        }

        override fun file(): File? {
            if (body is FileRequestBody) {
                return body.file
            }
            return super.file()
        }

        override fun isFile(): Boolean {
            return if (body is FileRequestBody) true else super.isFile()
        }

        override fun writeTo(sink: BufferedSink) {
            body.writeTo(sink)
        }

    }

    private class OkRequestBody(private val body: ZybRequestBody) : RequestBody() {

        override fun contentLength(): Long {
            return body.contentLength()
        }

        override fun contentType(): MediaType? {
            // toMediaTypeOrNull turns a type string that cannot be parsed into null instead of
            // throwing.
            return body.contentType()?.toString()?.let { it.toMediaTypeOrNull() }
        }

        override fun writeTo(sink: BufferedSink) {
            body.writeTo(sink)
        }

    }

    private class OkResponseBody(private val body: ZybResponseBody) : ResponseBody() {
        /**
         * super.close closes the source returned below, and the wrapped body is then closed as
         * well.
         */
        override fun close() {
            super.close()
            body.close()
        }

        override fun contentLength(): Long {
            return body.contentLength()
        }

        override fun contentType(): MediaType? {
            return body.contentType()?.toString()?.let { it.toMediaTypeOrNull() }
        }

        override fun source(): BufferedSource {
            // Returns the wrapped stream itself, so the body can only be read once.
            return body.source()
        }

    }
}
