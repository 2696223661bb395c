/*
 * Moves the parameters of outgoing GET and POST requests into the query string, together with the
 * common extras from LogUploader.config. intercept gathers the URL query pairs and the text pairs
 * of a FormBody or MultipartBody and merges them. buildParamMap then adds the extras, and the
 * body's own keys are taken out again. The URL is rebuilt from what remains, while the body is
 * passed on unchanged; any other method passes straight through.
 */
package com.iot.logupload.request

import log.upload.LogUploader
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

class AddParamsInterceptor : Interceptor {
    /**
     * Reads size pairs through the key and value lambdas, so a repeated key keeps its last value,
     * then overlays the extras, which therefore win over request pairs with the same name.
     */
    fun buildParamMap(size: Int, key: (Int) -> String, value: (Int) -> String): HashMap<String, String> {
        val params: HashMap<String, String> = HashMap()
        for (i in 0 until size) {
            params[key(i)] = value(i)
        }
        addCommonParams(params)
        val map = HashMap<String,String>()
        val iterator = params.iterator()
        while (iterator.hasNext()){
            val item = iterator.next()
            val itemKey = item.key
            val itemValue = item.value
            if (!map.containsKey(itemKey)){
                map[itemKey] = itemValue
            }
        }
        return map
    }

    /**
     * 添加公共参数
     */
    fun addCommonParams(params: HashMap<String, String>) {
        // When config or its extras are null, params is left as it was.
        val commandParams = LogUploader.config?.extras
        commandParams?.let { params.putAll(commandParams) }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val oldUrl: HttpUrl = request.url
        LogUploader.logger?.log("Interceptor: CommonParams intercept:" + request.method + ",oldBody = oldRequest.body:" + request.body)

        // 仅处理GET POST系列请求
        val method = request.method
        if (!("GET" == method || "POST" == method)) {
            return chain.proceed(request)
        }
        // 提取url中的参数
        val allParams = HashMap<String, String>()
        val size = oldUrl.querySize
        for (i in 0 until size) {
            val key = oldUrl.queryParameterName(i)
            // A query name without a value is stored as an empty string, and a repeated name keeps
            // its last value.
            val value = oldUrl.queryParameterValue(i) ?: ""
            allParams[key] = value
        }

        // 提取body中的参数
        val formParams: MutableMap<String, String> = HashMap()
        val oldRequestBody = request.body
        if (oldRequestBody is FormBody) {
            val fb = oldRequestBody
            for (i in 0 until fb.size) {
                formParams[fb.name(i)] = fb.value(i)
            }
        } else if (oldRequestBody is MultipartBody) {
            val mpb = oldRequestBody.parts
            for (mp in mpb) {
                val mediaType = mp.body.contentType()
                // A part with no content type also fails this check and is skipped, so only parts
                // typed text are read.
                if (mediaType?.type != "text") {
                    // 不是文本 忽略
                    continue
                }
                val headers = mp.headers
                // headers ==> [Content-Disposition, form-data; name="name1"] [Content-Length, 7]
                val contentDisposition = headers?.get("Content-Disposition")
                // For a header such as form-data; name="name1" the split gives [form-data,
                // name="name1"], and index 1 holds the name pair.
                val container = contentDisposition?.split("; ")
                val name = container?.getOrNull(1)
                if (name != null) {
                    val kv = name.split("=")
                    // The quoted value must be longer than two characters so that stripping its
                    // quotes leaves a non-empty key, e.g. "name1" becomes name1.
                    if (kv.getOrNull(1)?.isNotEmpty() == true && kv[1].length > 2) {
                        val bos = Buffer()
                        mp.body.writeTo(bos)
                        // The part body is copied into a buffer and decoded with its declared
                        // charset, falling back to UTF-8.
                        val value = bos.readString(mediaType?.charset() ?: Charsets.UTF_8)
                        val key = kv[1].substring(1, kv[1].length - 1)
                        formParams[key] = value
                    }
                }
            }
        }

        // Body values override query values that have the same name.
        allParams.putAll(formParams)
        var finalQueryParams = buildParamMap(allParams.size,{
            i -> allParams.keys.elementAt(i)
        },{
            i->allParams[allParams.keys.elementAt(i)]?:""
        })
        // Example: query a=1&b=2, form b=3 and extras c=4 give a=1,b=3,c=4 from buildParamMap;
        // removing the form keys leaves a=1,c=4 for the URL, and an extras key that also appears
        // in the form is removed too.
        for (key in formParams.keys) {
            finalQueryParams.remove(key)
        }
        LogUploader.logger?.log("Interceptor: finalQueryParams:$finalQueryParams")
        // encodedQuery(null) clears the whole query, so only finalQueryParams are added back, in
        // HashMap iteration order.
        val newUrl = request.url.newBuilder().scheme(request.url.scheme).host(request.url.host).encodedQuery(null)
        for ((key, value) in finalQueryParams) {
            newUrl.addQueryParameter(key, value)
        }
        this.applyParams(request, finalQueryParams)
        request = request.newBuilder().method(request.method, request.body).url(newUrl.build())
            .build()
        return chain.proceed(request)
    }

    fun applyParams(oldRequest : Request , paramMap: HashMap<String, String>) : Request{
        return oldRequest
    }
}
