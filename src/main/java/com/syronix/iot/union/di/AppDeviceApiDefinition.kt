/*
 * Koin definition for the device API: invoke takes the OkHttpClient from the scope and passes it
 * to ApiServiceFactory with the IoT host from ServerConfig, common request parameters, an
 * interceptor and a result call adapter.
 */
package com.syronix.iot.union.di

import app.network.http.InjectedCommonParams
import app.result.ApiServiceFactory
import app.network.adapter.ResultCallAdapterFactory
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppDeviceAPI
import app.common.network.NotCaptureHelper
import iot.config.ServerConfig
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

/**
 * Builds the [AppDeviceAPI] service on the shared OkHttpClient.
 */
object AppDeviceApiDefinition {
    /**
     * DeviceParamsLogger::logParams becomes the common-params callback; it fills the map through
     * CommonParams2 and then logs it.
     */
    operator fun invoke(scope: Scope, parameters: ParametersHolder): AppDeviceAPI {
        // The !! throws NullPointerException if BaseApp.instance is still null at resolution
        // time.
        return ApiServiceFactory.createService(
            scope.get<OkHttpClient>(),
            ServerConfig.getIotApiHost(),
            clazz = AppDeviceAPI::class.java,
            commonParams = InjectedCommonParams(BaseApp.instance!!, DeviceParamsLogger::logParams),
            interceptor = NotCaptureHelper.createInterceptor(),
            adapterFactory = ResultCallAdapterFactory()
        )
    }
}
