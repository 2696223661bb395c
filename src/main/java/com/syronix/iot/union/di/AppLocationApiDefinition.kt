/*
 * Koin definition for the location API: the scope's OkHttpClient and the IoT host from
 * ServerConfig go to ApiServiceFactory with injected common parameters, an interceptor and a
 * result call adapter.
 */
package com.syronix.iot.union.di

import app.network.http.InjectedCommonParams
import app.result.ApiServiceFactory
import app.network.adapter.ResultCallAdapterFactory
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppLocationApi
import app.common.network.NotCaptureHelper
import iot.config.ServerConfig
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

/**
 * Builds the [AppLocationApi] service on the shared OkHttpClient.
 */
object AppLocationApiDefinition {
    /**
     * Koin's get throws if no OkHttpClient can be resolved from this scope, so the client must be
     * registered before the location API is requested.
     */
    operator fun invoke(scope: Scope, parameters: ParametersHolder): AppLocationApi {
        // BaseApp.instance must not be null here, since the !! throws NullPointerException.
        return ApiServiceFactory.createService(
            scope.get<OkHttpClient>(),
            ServerConfig.getIotApiHost(),
            clazz = AppLocationApi::class.java,
            commonParams = InjectedCommonParams(BaseApp.instance!!, LocationParamsLogger::logParams),
            interceptor = NotCaptureHelper.createInterceptor(),
            adapterFactory = ResultCallAdapterFactory()
        )
    }
}
