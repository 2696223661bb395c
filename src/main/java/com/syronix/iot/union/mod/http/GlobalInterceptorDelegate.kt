/*
 * Hands each request to whatever ApiServiceBuilder.globalInterceptor holds at call time, and
 * proceeds unchanged when it is null.
 */
package com.syronix.iot.union.mod.http

import okhttp3.Interceptor
import okhttp3.Response

internal class GlobalInterceptorDelegate: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val interceptor = ApiServiceBuilder.globalInterceptor
        val response: Response? = interceptor?.intercept(chain)
        return response ?: chain.proceed(chain.request())
    }
}
