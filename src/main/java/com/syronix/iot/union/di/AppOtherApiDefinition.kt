/*
 * Koin definition for the remaining app endpoints: invoke resolves the OkHttpClient from the scope
 * and builds the service with ApiServiceFactory, using the IoT host, injected common parameters,
 * an interceptor and a result call adapter.
 */
package com.syronix.iot.union.di

import app.network.http.InjectedCommonParams
import app.result.ApiServiceFactory
import app.network.adapter.ResultCallAdapterFactory
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppOtherAPI
import app.common.network.NotCaptureHelper
import iot.config.ServerConfig
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

/**
 * Builds the [AppOtherAPI] service on the shared OkHttpClient.
 */
object AppOtherApiDefinition {
    /**
     * Every call builds a new service instance through ApiServiceFactory; the OtherParamsLogger
     * callback fills the parameter map through CommonParams2 and then logs it.
     */
    operator fun invoke(scope: Scope, parameters: ParametersHolder): AppOtherAPI {
        // The !! throws NullPointerException unless BaseApp.instance has been set before this
        // service is requested.
        return ApiServiceFactory.createService(
            scope.get<OkHttpClient>(),
            ServerConfig.getIotApiHost(),
            clazz = AppOtherAPI::class.java,
            commonParams = InjectedCommonParams(BaseApp.instance!!, OtherParamsLogger::logParams),
            interceptor = NotCaptureHelper.createInterceptor(),
            adapterFactory = ResultCallAdapterFactory()
        )
    }
}
