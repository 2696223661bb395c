/*
 * Turns the parameters of outgoing GET and POST requests into one encrypted string and turns
 * encrypted JSON replies back into plain text. intercept runs encryptRequest, then the network
 * call, then decryptResponse. encryptRequest gets the new ev and data entries, plus any reserved
 * names, from buildParamList. decryptResponse reads ev and result through EncryptedResponse and
 * passes result to decrypt. Only version "2" uses the companion key.
 */
package app.crypto3

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.syronix.iot.union.mod.tools.ext.decodeString
import com.syronix.iot.union.mod.tools.ext.decryptString
import com.syronix.iot.union.mod.tools.ext.encodeString
import com.syronix.iot.union.mod.tools.ext.encryptString
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * enableEncryptAndDecrypt only governs requests, since decryptResponse never checks it.
 * encryptVersion is sent as ev and picks the cipher in encrypt.
 */
class EncryptInterceptor(
    private val enableEncryptAndDecrypt: Boolean = true,
    private val encryptVersion: String = "2",
    private val reservedQueryParamNames: Array<String>? = null
) : Interceptor {


    companion object {
        // 密钥
        val secretKey = decodeString("0ic?m%\$gSt)]|22/ci%/3K};")

        val encodedKey: String = encodeString(secretKey)
    }

    private val gson = Gson()

    @SuppressLint("LongLogTag")
    private fun buildParamList(request: Request, needEncoded: Boolean = true): List<Triple<Boolean, String, String?>> {
        // Query parameters are collected before form fields, so URL entries come first in the
        // joined text. Duplicate names are kept, not merged.
        val paramList = mutableListOf<Pair<String, String?>>()
        val httpUrl = request.url
        val body = request.body
        // 从 URL query 里取参数
        for (i in 0 until httpUrl.querySize) {
            paramList.add(httpUrl.queryParameterName(i) to httpUrl.queryParameterValue(i))
        }
        //从 form模式 里取参数
        if (body is FormBody) {
            for (i in 0 until body.size) {
                paramList.add(body.name(i) to body.value(i))
            }
        }
        // Copying into a FormBody gives raw and percent-encoded forms of each pair. A null query
        // value, as in "?flag", becomes an empty string.
        val buildNewFormBody =
            FormBody.Builder().apply { paramList.forEach { add(it.first, it.second ?: "") } }.build()
        val plainText = StringBuilder()
        // Every caller uses the default true, so query a=1 and form field b=2 give "a=1&b=2", with
        // no "&" after the last pair. No parameters give an empty string.
        if (needEncoded) {
            for (i in 0 until buildNewFormBody.size) {
                plainText.append(buildNewFormBody.encodedName(i)).append("=").append(buildNewFormBody.encodedValue(i))
                if (i < buildNewFormBody.size - 1) {
                    plainText.append("&")
                }
            }
        } else {
            for (i in 0 until buildNewFormBody.size) {
                plainText.append(buildNewFormBody.name(i)).append("=").append(buildNewFormBody.value(i))
                if (i < buildNewFormBody.size - 1) {
                    plainText.append("&")
                }
            }
        }
        val data = plainText.toString()
        "buildNewParameterList: ev = $encryptVersion, data = $data"
        
        // 构造新的参数列表
        val needIgnoreParams = mutableListOf<Triple<Boolean, String, String>>()
        // A reserved name found in the query or the form is copied raw with the flag true. It also
        // stays inside the encrypted data.
        reservedQueryParamNames?.let { params ->
            for (i in 0 until buildNewFormBody.size) {
                if (params.contains(buildNewFormBody.name(i))) {
                    needIgnoreParams.add(Triple(true, "${buildNewFormBody.name(i)}", "${buildNewFormBody.value(i)}"))
                }
            }
        }
        
        val newParamList = mutableListOf<Triple<Boolean, String, String?>>()
        // The order is ev, data, then reserved entries. The flag marks entries that POST puts in
        // the URL rather than the body.
        newParamList.add(Triple(false, "ev", encryptVersion))
        newParamList.add(Triple(false, "data", encrypt(data, encryptVersion)))
        newParamList.addAll(needIgnoreParams)
        
        return newParamList
    }

    /**
     * Any version but "2" leaves the joined parameters unencrypted.
     */
    private fun encrypt(data: String, version: String): String? {
        return when(version){
            "2" -> encryptString(data, secretKey)
            else -> data
        }
    }

    /**
     * Unlike encrypt, an unknown version gives null.
     */
    private fun decrypt(data: String, version: String): String? {
        return when(version){
            "2" -> decryptString(data, secretKey)
            else -> null
        }
    }

    private fun encryptRequest(original: Request): Request {
        // A header counts only if its value is "true", ignoring case. A missing header reads as
        // false.
        val ignoreEncrypt = original.header("Ignore-Encrypt")?.equals("true", ignoreCase = true) == true
        val forceEncrypt = original.header("Force-Encrypt")?.equals("true", ignoreCase = true) == true
        var request = original
        // 非加密模式下，使用旧的参数逻辑
        if (!(enableEncryptAndDecrypt && !ignoreEncrypt) && !forceEncrypt) {
            return request.newBuilder().removeHeader("Ignore-Encrypt").removeHeader("Force-Encrypt").build()
        }
        val url = request.url
        val body = request.body
        val method = request.method
        when (method) {
            "GET" -> {
                val newParamList = buildParamList(request)
                // The old query and fragment are dropped. Every entry, flagged or not, goes into
                // the URL.
                val newUrl = url.newBuilder().encodedQuery(null).encodedFragment(null).apply {
                        newParamList.forEach {
                            addQueryParameter(it.second, it.third)
                        }
                    }.build()

                val newRequest = request.newBuilder().url(newUrl).get().build()
                request = newRequest
            }

            "POST" -> {
                when {
                    // A length of -1 (unknown) is not treated as empty. A JSON or other non-form
                    // body passes through unchanged.
                    body == null || body.contentLength() == 0L -> {
                        val newParamList = buildParamList(request)
                        val newUrl = url.newBuilder().encodedQuery(null).encodedFragment(null).apply {
                                newParamList.forEach {
                                    if (it.first) {
                                        addQueryParameter(it.second, it.third)
                                    }
                                }
                            }.build()

                        val newBody = FormBody.Builder().apply {
                                newParamList.forEach {
                                    if (!it.first) {
                                        add(it.second, it.third ?: "")
                                    }
                                }
                            }.build()

                        val newRequest = request.newBuilder().url(newUrl).post(newBody).build()
                        request = newRequest
                    }

                    body is FormBody -> {
                        val newParamList = buildParamList(request)
                        val newUrl = url.newBuilder().encodedQuery(null).encodedFragment(null).apply {
                                newParamList.forEach {
                                    if (it.first) {
                                        addQueryParameter(it.second, it.third)
                                    }
                                }
                            }.build()

                        // The original form fields are not copied. They survive only inside data
                        // and, for reserved names, in the URL.
                        val newBody = FormBody.Builder().apply {
                                newParamList.forEach {
                                    if (!it.first) {
                                        add(it.second, it.third ?: "")
                                    }
                                }
                            }.build()
                        val newRequest = request.newBuilder().url(newUrl).post(newBody).build()
                        request = newRequest
                    }

                    body is MultipartBody -> {
                        // For multipart, buildParamList sees only the URL, so data covers query
                        // parameters and not the parts.
                        val newParamList = buildParamList(request)
                        val newUrl = url.newBuilder().encodedQuery(null).encodedFragment(null).apply {
                                newParamList.forEach {
                                    if (it.first) {
                                        addQueryParameter(it.second, it.third)
                                    }
                                }
                            }.build()

                        // The type is kept, the ev and data fields come first, and every original
                        // part follows unchanged.
                        val newBody = MultipartBody.Builder().setType(body.type).apply {
                                newParamList.forEach {
                                    if (!it.first) {
                                        addFormDataPart(it.second, it.third ?: "")
                                    }
                                }
                                body.parts.forEach { addPart(it) }
                            }.build()
                        val newRequest = request.newBuilder().url(newUrl).post(newBody).build()
                        request = newRequest
                    }
                }
            }
        }

        // The control headers are stripped on every path, so they are never sent.
        return request.newBuilder().removeHeader("Ignore-Encrypt").removeHeader("Force-Encrypt").build()
    }

    @SuppressLint("LongLogTag")
    private fun decryptResponse(original: Response): Response {
        val body = original.body
        var request = original
        // Only bodies whose subtype is exactly json are examined. Other and null bodies return as
        // they came.
        if (body != null && body.contentType()?.subtype == "json") {
            // string() consumes the body, so both branches below attach a new body built from this
            // text, with the same content type.
            val responseBodyStr = body.string()
            "handleResponse: responseBodyStr = $responseBodyStr"
            val result = try {
                gson.fromJson(responseBodyStr, EncryptedResponse::class.java)
            }catch (e: JsonSyntaxException){
                null
            }
            val ev = result?.encryptVersion
            // A reply with a non-empty ev is replaced by the decrypted result. Malformed JSON or a
            // missing ev keeps the text as read. A missing result or a null from decrypt gives an
            // empty body.
            if (!ev.isNullOrEmpty()) {
                val decryptResponseBody = result?.result?.let { decrypt(it, ev) } ?: ""
                "handleResponse: decryptResponseBody = $decryptResponseBody"
                val newRequest = request.newBuilder()
                    .body(decryptResponseBody.toResponseBody(body.contentType()))
                    .build()
                request = newRequest
            }else{
                val newRequest = request.newBuilder()
                    .body(responseBodyStr.toResponseBody(body.contentType()))
                    .build()
                request = newRequest
            }

        }
        return request
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // Decryption acts on whatever chain.proceed returns for the encrypted request.
        return decryptResponse(chain.proceed(encryptRequest(chain.request())))
    }
}
