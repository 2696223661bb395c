/*
 * OkHttp interceptor that rewrites GET and POST requests so their URL query carries the original
 * query parameters plus the common extras from UploadInitHelper.config, while form fields stay
 * only in the body. intercept gathers query and form values, buildParamMap merges them with
 * addCommonParams, form keys are then removed, and the query is rebuilt. The method and body go on
 * unchanged, and requests with other methods reach the chain as they are.
 */
package com.syronix.iot.union.logupload.request

import app.logging.upload.UploadInitHelper
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

class AddParamsInterceptor : Interceptor {

    /**
     * Copies size entries read through the index getters, then lets addCommonParams add or
     * overwrite keys, so the result holds every incoming key plus each extra, with extras winning
     * on clashes.
     */
    private fun buildParamMap(
        size: Int,
        getName: (Int) -> String,
        getValue: (Int) -> String
    ): HashMap<String, String> {
        val queryPropertiesParamsMap = HashMap<String, String>()
        for (i in 0 until size) {
            val name = getName(i)
            val value = getValue(i)
            queryPropertiesParamsMap[name] = value
        }
        addCommonParams(queryPropertiesParamsMap)
        return HashMap<String, String>().apply {
            queryPropertiesParamsMap.forEach { entry ->
                if (!containsKey(entry.key)) {
                    put(entry.key, entry.value)
                }
            }
        }
    }

    /**
     * Adds every non-null key/value pair of the configured extras, overwriting equal keys; a null
     * config or null extras leaves params unchanged.
     */
    fun addCommonParams(params: HashMap<String, String>) {
        UploadInitHelper.config?.extras?.let { extras ->
            extras.forEach { (k, v) -> if (k != null && v != null) params[k] = v }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        val origin = chain.request()
        val originHttpUrl = origin.url
        UploadInitHelper.logger?.log("Interceptor: CommonParams intercept:" + origin.method + ",oldBody = oldRequest.body:" + origin.body)
        when (origin.method) {
            "GET", "POST" -> {
                // 1.get query param
                val allParams = HashMap<String, String>()
                // Query parameters with no value are recorded as an empty string.
                for (i in 0 until originHttpUrl.querySize) {
                    allParams[originHttpUrl.queryParameterName(i)] =
                        originHttpUrl.queryParameterValue(i) ?: ""
                }

                // 2.get formBody
                val formParams = HashMap<String, String>()
                when (val originBody = origin.body) {
                    is FormBody -> {
                        for (i in 0 until originBody.size) {
                            formParams[originBody.name(i)] = originBody.value(i)
                        }
                    }
                    is MultipartBody -> {
                        // Only parts whose content type is text are read; file parts and parts
                        // without a content type never become parameters.
                        for (i in originBody.parts) {
                            val contentType = i.body.contentType()
                            val value = contentType?.type
                            when (value) {
                                "text" -> {
                                    // Takes the second "; " segment of Content-Disposition and its
                                    // text after "=", so form-data; name="user" yields "user" with
                                    // its quotes still on.
                                    val key = i.headers
                                        ?.get("Content-Disposition")
                                        ?.split("; ")
                                        ?.getOrNull(1)
                                        ?.split("=")
                                        ?.getOrNull(1)
                                    // Rejects a missing name or one too short to hold anything
                                    // between its quotes, since the substring below strips the
                                    // first and last character.
                                    if (key.isNullOrEmpty() || key.length <= 2) {
                                        continue
                                    }
                                    val buffer = Buffer()
                                    i.body.writeTo(buffer) // 将body中的内容写入buffer
                                    val body =
                                        buffer.readString(contentType?.charset() ?: Charsets.UTF_8) // 从buffer中读取文本内容
                                    formParams[key.substring(
                                        1,
                                        key.length - 1
                                    )] = body
                                }
                                else -> {

                                }
                            }
                        }
                    }
                }

                // 3.combine formParams to allParams
                allParams.putAll(formParams)

                val finalQueryParams = buildParamMap(allParams.size, { index ->
                    allParams.keys.elementAt(index)
                }, { index ->
                    allParams[allParams.keys.elementAt(index)] ?: ""
                })
                // Form keys are removed so form fields stay in the body only. Example: URL
                // ?a=1&b=2, form b=3 and extras c=4 give allParams {a=1, b=3}, then {a=1, b=3,
                // c=4}, and the final query a=1&c=4; the URL's b=2 is dropped, as is any extra
                // sharing a form key.
                formParams.forEach { (key, _) ->
                    finalQueryParams.remove(key)
                }
                UploadInitHelper.logger?.log("Interceptor: finalQueryParams:$finalQueryParams")
                // 重写URL
                val newHttpUrl = origin.url.newBuilder()
                    .scheme(origin.url.scheme)
                    .host(origin.url.host)
                    .encodedQuery(null)

                // The old query was cleared above, so only these entries remain, in HashMap
                // iteration order rather than their original order.
                finalQueryParams.forEach { (key, value) ->
                    newHttpUrl.addQueryParameter(key, value)
                }

                onRequestReady(origin, finalQueryParams)

                // 复写原有请求
                val originNewRequest = origin
                    .newBuilder()
                    .method(
                        origin.method,
                        origin.body
                    )
                    .url(newHttpUrl.build())
                    .build()
                return chain.proceed(originNewRequest)
            }
        }
        // Methods other than GET and POST pass through unchanged.
        return chain.proceed(origin)
    }

    private fun onRequestReady(request: Request, finalQueryParams: HashMap<String, String>): Request {
        return request
    }
}
