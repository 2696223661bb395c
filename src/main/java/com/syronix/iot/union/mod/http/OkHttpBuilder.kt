/*
 * Builds an OkHttpClient: OkHttpConfigurator is applied first, then timeouts in seconds, then
 * interceptors in this order: logging, optional extra, response code, optional debug. Each log
 * line goes to logger. End-of-exchange lines, while a network is up, are also sorted into a type
 * and sent to dot with the request path. Status codes go to httpStatus.
 */
package com.syronix.iot.union.mod.http

import android.app.Application
import app.iot.lib.common.debug.DebugInterceptor
import app.monitor.config.OkHttpConfigurator
import network.result.LoggingInterceptor
import app.params.ResponseCodeInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object OkHttpBuilder {
    fun build(
        app: Application,
        cerPath: String = "",
        useCertificate: Boolean = false,
        connectTimeout: Long = 5,
        readTimeout: Long = 10,
        writeTimeout: Long = 10,
        extraInterceptor: Interceptor? = null,
        printLog: Boolean = false,
        logger: ((message: String) -> Unit)? = null,
        dot: ((type: String, message: String) -> Unit)? = null,
        httpStatus: ((code: Int, path: String) -> Unit)? = null,
    ): OkHttpClient {
        val loggingInterceptor = LoggingInterceptor { line, path ->
            if (line.isNullOrEmpty()) return@LoggingInterceptor
            logger?.invoke(line)

            // Only end-of-exchange lines are counted, and only when a network is available, so
            // requests made while offline are not reported.
            if (line.contains("<-- END HTTP") &&
                ApiServiceBuilder.isNetworkAvailable(app)
            ) {
                if (line.contains("<-- END HTTP FAILED")) {
                    // Checks run in this order and the first substring found wins. A line with
                    // both UnknownHostException and IOException is "dns". A line with only
                    // SocketTimeoutException is "timeout". A line that matches none is "unknown".
                    val messageType = if (line.contains("UnknownHostException")) {
                        "dns"
                    } else if (line.contains("JsonParseException")
                        || line.contains("JSONException")
                    ) {
                        "json"
                    } else if (line.contains("IOException")) {
                        "io"
                    } else if (line.contains("SocketTimeoutException")) {
                        "timeout"
                    } else if (line.contains("ConnectException")) {
                        "connect"
                    } else {
                        "unknown"
                    }
                    dot?.invoke(messageType, path)
                } else {
                    dot?.invoke("normal", path)
                }
            }
        }

        val codeInterceptor = ResponseCodeInterceptor { code, message ->
            httpStatus?.invoke(code, message)
        }

        // configure runs first, so the timeouts set next replace any it set.
        val httpClientBuilder =
            OkHttpClient.Builder().apply { OkHttpConfigurator.instance.configure(app, this) }

        httpClientBuilder
            .connectTimeout(connectTimeout, TimeUnit.SECONDS)
            .readTimeout(readTimeout, TimeUnit.SECONDS)
            .writeTimeout(writeTimeout, TimeUnit.SECONDS)

        httpClientBuilder.addInterceptor(loggingInterceptor)
        // extraInterceptor is added only when printLog is true; otherwise it is dropped even if
        // one is given.
        if (extraInterceptor != null && printLog) {
            httpClientBuilder.addInterceptor(extraInterceptor)
        }
        httpClientBuilder.addInterceptor(codeInterceptor)
        if (printLog) {
            httpClientBuilder.addInterceptor(DebugInterceptor())
        }
        return httpClientBuilder.build()
    }
}
