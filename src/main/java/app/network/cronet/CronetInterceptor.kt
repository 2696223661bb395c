/*
 * Routes OkHttp calls through the Cronet engine when the filter and engine allow it, and otherwise
 * hands them on unchanged down the OkHttp chain. The request is converted by RequestConverter, run
 * by CronetHttpEngine, and its result converted back to an OkHttp Response. IO failures surface to
 * OkHttp as HttpRetryException, while an OutOfMemoryError during Cronet handling falls back to the
 * normal chain.
 */
package app.network.cronet

import com.syronix.iot.union.network.InterceptorTag
import net.engine.NetConfigHolder
import app.network.cronet.okhttp.RequestConverter
import app.log.init.Logger
import java.io.IOException
import java.net.HttpRetryException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Cronet 拦截器
 * 用于将OkHttp请求转发到Cronet处理,并将Cronet响应转换为OkHttp响应
 */
@InterceptorTag(Int.MAX_VALUE)
class CronetInterceptor : BaseInterceptor() {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val httpEngine = NetConfigHolder.getHttpEngine()
        // OkHttp's Request.toString() includes the URL, so whitelist substrings are matched
        // against it; with UrlFilter.enabled false every request skips Cronet.
        if (!UrlFilter.enabled
            || UrlFilter.isWhitelisted(request.toString())
            || httpEngine == null
            || httpEngine !is CronetHttpEngine
        ) {
            return chain.proceed(request)
        }
        try {
            val cronetEngine = httpEngine
            val converter = RequestConverter
            val sourceRequest = converter.toZybRequest(chain, request)
            val response = cronetEngine.execute(sourceRequest)
            val okResponse = converter.toOkHttpResponse(response)
            Logger.info("CronetInterceptor", "protocol:" + okResponse.protocol + "response:" + okResponse)
            return okResponse
        } catch (e: IOException) {
            Logger.error("CronetInterceptor", "cronet request fail request:$request", e)
            throw HttpRetryException(e.localizedMessage, -1)
        } catch (e: OutOfMemoryError) {
            Logger.error(
                "CronetInterceptor",
                "OOM occurred when processing request:$request, falling back to normal processing", e
            )
            // 如果内存不足,回退到普通请求处理
            return chain.proceed(request)
        }
    }
}
