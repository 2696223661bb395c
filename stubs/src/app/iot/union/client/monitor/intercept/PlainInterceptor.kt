/* STAND-IN of the network monitor SDK's plain-transport interceptor (not served): it passes each request on unchanged. */
package app.iot.union.client.monitor.intercept

import okhttp3.Interceptor
import okhttp3.Response

class PlainInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
