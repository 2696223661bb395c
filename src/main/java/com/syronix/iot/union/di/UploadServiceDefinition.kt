/*
 * Koin definition that builds UploadService on a derived copy of the shared OkHttpClient.
 * newBuilder copies the shared client's settings, UploadConfig2 supplies read, write and connect
 * timeouts in seconds plus the settings for a RetryInterceptor, and the derived client goes to
 * createService with the API base URL.
 */
package com.syronix.iot.union.di

import app.common.network.NotCaptureHelper
import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.upload.service.UploadService
import iot.config.AppConfig2
import java.util.concurrent.TimeUnit
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope
import upload.config.UploadConfig2
import upload.interceptor.RetryInterceptor

object UploadServiceDefinition:Function2<Scope,ParametersHolder,UploadService>{
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UploadService {
        // Uploads reuse the shared client but with their own timeouts and interceptor
        val builder = scope.get<OkHttpClient>().newBuilder()
        // The single UploadConfig2 instance drives both the timeouts and the RetryInterceptor.
        val sync = UploadConfig2()
        // Each value is converted with toLong and read as seconds, so a readTimeout of 30 becomes
        // 30 s. The RetryInterceptor is appended after any interceptors already on the shared
        // client.
        builder.readTimeout(sync.readTimeout.toLong(), TimeUnit.SECONDS)
            .writeTimeout(sync.writeTimeout.toLong(), TimeUnit.SECONDS)
            .connectTimeout(sync.connectTimeout.toLong(), TimeUnit.SECONDS)
            .addInterceptor(RetryInterceptor(sync))
        // build() leaves the shared client untouched, and the new client reuses its connection
        // pool and dispatcher.
        val build = builder.build()
        // Here the params callback only forwards the map to UploadParamsLogger.logParams.
        // BaseApp.instance must be non-null, or !! throws.
        return ApiServiceBuilder.createService(
            build,
            AppConfig2.getApiUrl(),
            UploadService::class.java,
            CommonParamsInjector(BaseApp.instance!!, { params ->
                UploadParamsLogger.logParams(params)
            }),
            NotCaptureHelper.createInterceptor(),
            factory = DefaultCallAdapter()
        )
    }
}
