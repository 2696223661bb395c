/*
 * Turns an HTTP response body into an instance of the class given at construction, with a new Gson
 * on each call.
 */
package com.baidu.netdisk.network

import androidx.annotation.Keep
import com.baidu.netdisk.network.parser.IApiResultParseable
import com.baidu.netdisk.network.response.HttpResponse
import com.google.gson.Gson
import java.io.IOException

@Keep
class CommonParser<T: Any?> : IApiResultParseable<T> {
    private val responseClazz: Class<T>

    constructor(responseClazz: Class<T>) {
        this.responseClazz = responseClazz
    }

    @Throws(IOException::class)
    override fun parse(response: HttpResponse?): T {
        // A null response fails here with NullPointerException, not IOException.
        var result: T = Gson().fromJson(response!!.content, responseClazz)
        return result
    }
}
