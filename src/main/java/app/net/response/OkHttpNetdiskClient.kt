/*
 * Implements the netdisk HTTP client interface on top of OkHttp. Each call builds an OkHttp
 * request from the HttpRequest's url and header map. It then sends the request synchronously on
 * the calling thread and wraps the raw response in OkHttpResponse. GET requests carry no body. A
 * string POST body is sent form-urlencoded, and a byte-array POST body is sent under the multipart
 * type.
 */
package app.net.response

import android.text.TextUtils

import com.baidu.netdisk.network.okhttp.IProxyNetdiskHttpClient
import com.baidu.netdisk.network.request.HttpRequest
import com.baidu.netdisk.network.response.HttpResponse

import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class OkHttpNetdiskClient : IProxyNetdiskHttpClient {
    /**
     * One client instance, with its connection pool, is shared by every call this object makes.
     */
    private val client = OkHttpClient()

    /**
     * Returns empty headers for a null or empty map. Entries whose key or value is empty are
     * dropped, so Headers.Builder.add never sees a blank name.
     */
    fun buildHeaders(headers: Map<String, String>?): Headers {
        val builder = Headers.Builder()
        if (headers != null && !headers.isEmpty()) {
            for ((key, value) in headers) {
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    builder.add(key, value)
                }
            }
        }
        return builder.build()
    }

    override fun executeGet(request: HttpRequest): HttpResponse {
        val req = Request.Builder()
            .url(request.url)
            .headers(buildHeaders(request.header))
            .build()
        // execute() blocks until the response arrives, so this must not run on the main thread.
        return OkHttpResponse(client.newCall(req).execute())
    }

    override fun executePost(request: HttpRequest, params: String): HttpResponse {
        val req = Request.Builder()
            .url(request.url)
            .headers(buildHeaders(request.header))
            .post(
                RequestBody.create(
                    MediaTypes.getFormUrlEncoded(),
                    params
                )
            )
            .build()
        return OkHttpResponse(client.newCall(req).execute())
    }

    override fun executePost(request: HttpRequest, params: ByteArray): HttpResponse {
        val req = Request.Builder()
            .url(request.url)
            .headers(buildHeaders(request.header))
            .post(
                RequestBody.create(
                    MediaTypes.getMultipartFormData(),
                    params
                )
            )
            .build()
        return OkHttpResponse(client.newCall(req).execute())
    }
}
