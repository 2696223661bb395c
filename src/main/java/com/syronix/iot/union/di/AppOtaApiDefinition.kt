/*
 * Koin definition for the OTA API: the scope's OkHttpClient is paired with the IoT host from
 * ServerConfig and handed to ApiServiceFactory along with common parameters, an interceptor and a
 * result call adapter.
 */
package com.syronix.iot.union.di

import app.network.http.InjectedCommonParams
import app.result.ApiServiceFactory
import app.network.adapter.ResultCallAdapterFactory
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppOtaAPI
import app.common.network.NotCaptureHelper
import iot.config.ServerConfig
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

/**
 * Builds the [AppOtaAPI] service on the shared OkHttpClient.
 */
object AppOtaApiDefinition {
    /**
     * OtaParamsLogger::logParams is given as the params callback; it fills the map through
     * CommonParams2 and logs the result.
     */
    operator fun invoke(scope: Scope, parameters: ParametersHolder): AppOtaAPI {
        // BaseApp.instance must be set first, because the !! throws NullPointerException on
        // null.
        return ApiServiceFactory.createService(
            scope.get<OkHttpClient>(),
            ServerConfig.getIotApiHost(),
            clazz = AppOtaAPI::class.java,
            commonParams = InjectedCommonParams(BaseApp.instance!!, OtaParamsLogger::logParams),
            interceptor = NotCaptureHelper.createInterceptor(),
            adapterFactory = ResultCallAdapterFactory()
        )
    }
}
