/*
 * An OkHttp interceptor that, for GET and POST only, collects parameters from the query string and
 * from form or text multipart bodies, then passes them to the processParams hook. It rewrites the
 * URL query from the result and lets rebuildRequest supply the method and body of the outgoing
 * request. Keys that came from the body are dropped before the query is rebuilt, so the new URL
 * holds only query keys and keys the hook added. Requests with other methods pass through
 * untouched.
 */
package com.syronix.iot.union.mod.http.params

import android.app.Application
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

open class CommonParams(application: Application) : Interceptor {
    /**
     * The base version throws, so a subclass must override it before any GET or POST passes
     * through intercept. Overrides add, change or remove entries in the map they are given.
     */
    open fun processParams(params: HashMap<String, String>) {
        throw NullPointerException()
    }

    /**
     * Receives the final query map. The default returns the request unchanged, and intercept
     * reuses the returned request's method and body while replacing its URL.
     */
    open fun rebuildRequest(oldRequest: Request, params: HashMap<String, String>): Request {
        return oldRequest
    }

    /**
     * Fills a map by index through keyFun and valueFun, lets processParams change it, then copies
     * it into a new map. A key produced twice keeps its last value.
     */
    fun buildUniqueParams(
        size: Int,
        keyFun: (Int) -> String,
        valueFun: (Int) -> String
    ): HashMap<String, String> {
        val params = HashMap<String, String>()
        for (i in 0 until size) {
            val key = keyFun(i)
            val value = valueFun(i)
            params[key] = value
        }
        processParams(params)
        val uniqueParams = HashMap<String, String>()
        for ((key, value) in params) {
            if (!uniqueParams.containsKey(key)) {
                uniqueParams[key] = value
            }
        }
        return uniqueParams
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val method = request.method
        val url = request.url
        // For example, a PUT or DELETE request is sent on exactly as it arrived.
        if (!(method == "GET" || method == "POST")) {
            return chain.proceed(request)
        }
        val urlParams = HashMap<String, String>()
        val urlSize = url.querySize
        for (i in 0 until urlSize) {
            val key = url.queryParameterName(i)
            // A query name with no '=' has a null value, which is stored as an empty string.
            val value = url.queryParameterValue(i) ?: ""
            // Repeated names collapse: for ?a=1&a=2 the map keeps a=2.
            urlParams[key] = value
        }
        val bodyParams = HashMap<String, String>()
        when (val body = request.body) {
            is FormBody -> {
                val size = body.size
                for (i in 0 until size) {
                    val key = body.name(i)
                    val value = body.value(i)
                    bodyParams[key] = value
                }
            }
            is MultipartBody -> {
                for (part in body.parts) {
                    val contentType: MediaType? = part.body.contentType()
                    // Only parts whose primary content type is text are read, so file parts are
                    // skipped.
                    if (contentType?.type == "text") {
                        // Field name from a header like: form-data; name="key"
                        val keyValue = part.headers?.get("Content-Disposition")
                            ?.split("; ")?.getOrNull(1)
                            ?.split("=")?.getOrNull(1)
                        // The value must be longer than its two quotes. "\"id\"" becomes "id",
                        // while "\"\"" is skipped.
                        if (keyValue != null && keyValue.length > 2) {
                            val key = keyValue.substring(1, keyValue.length - 1)
                            val buffer = Buffer()
                            part.body.writeTo(buffer)
                            // The part body is copied into the buffer and decoded with its
                            // declared charset, or UTF-8 if none is declared.
                            val value = buffer.readString(contentType.charset() ?: Charsets.UTF_8)
                            bodyParams[key] = value
                        }
                    }
                }
            }
        }
        // A key present in both places takes its body value.
        urlParams.putAll(bodyParams)
        val uniqueParams: HashMap<String, String> = buildUniqueParams(
            urlParams.size,
            { urlParams.keys.elementAt(it) },
            { urlParams[urlParams.keys.elementAt(it)] ?: "" }
        )
        // Any key also found in the body is removed, even one that first came from the URL, so it
        // stays only in the body.
        for (key in bodyParams.keys) {
            uniqueParams.remove(key)
        }
        // encodedQuery(null) clears the old query. The scheme and host calls set the values the
        // URL already has.
        val urlBuilder = request.url.newBuilder()
            .scheme(request.url.scheme)
            .host(request.url.host)
            .encodedQuery(null)
        // The order of the parameters follows HashMap iteration, not the original query order.
        for ((key, value) in uniqueParams) {
            urlBuilder.addQueryParameter(key, value)
        }
        val rebuiltRequest = rebuildRequest(request, uniqueParams)
        // The URL built here overrides any URL set in the request that rebuildRequest returns.
        val newRequest = rebuiltRequest.newBuilder()
            .method(rebuiltRequest.method, rebuiltRequest.body)
            .url(urlBuilder.build())
            .build()
        return chain.proceed(newRequest)
    }
}
