package com.syronix.iot.union.di

import app.network.http.InjectedCommonParams
import app.result.ApiServiceFactory
import app.network.adapter.ResultCallAdapterFactory
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppBindAPI
import app.common.network.NotCaptureHelper
import iot.config.ServerConfig
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

/**
 * Builds the [AppBindAPI] service on the shared OkHttpClient.
 */
object AppBindApiDefinition {
    /**
     * Koin calls this to resolve an AppBindAPI; an OkHttpClient must already be declared, or
     * resolution fails before any service is built.
     */
    operator fun invoke(scope: Scope, parameters: ParametersHolder): AppBindAPI {
        // BaseApp.instance must be set before this runs, because the !! throws
        // NullPointerException when it returns null.
        return ApiServiceFactory.createService(
            scope.get<OkHttpClient>(),
            ServerConfig.getIotApiHost(),
            clazz = AppBindAPI::class.java,
            commonParams = InjectedCommonParams(BaseApp.instance!!, BindParamsLogger::logParams),
            interceptor = NotCaptureHelper.createInterceptor(),
            adapterFactory = ResultCallAdapterFactory()
        )
    }
}
