/* STAND-IN of the debug tool's request inspector (not served): it passes each request on unchanged. */
package app.iot.lib.common.debug

import okhttp3.Interceptor
import okhttp3.Response

class DebugInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
