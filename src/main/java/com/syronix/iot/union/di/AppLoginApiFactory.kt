/*
 * Koin factory that creates the AppLoginAPI service through ApiServiceFactory, reusing the
 * OkHttpClient resolved from the scope and targeting the IoT API host from ServerConfig.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppLoginAPI
import app.common.network.NotCaptureHelper
import iot.config.ServerConfig
import app.result.ApiServiceFactory
import app.network.adapter.ResultCallAdapterFactory
import app.network.http.InjectedCommonParams
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AppLoginApiFactory : (Scope, ParametersHolder) -> AppLoginAPI {
    override fun invoke(scope: Scope, params: ParametersHolder): AppLoginAPI {
        // BaseApp.instance must be set before this definition is resolved, or the !! throws;
        // unlike SessionApiFactory, this adds the NotCaptureHelper interceptor and fills common
        // parameters through AppLoginParamsHandler.
        return ApiServiceFactory.create(
            client = scope.get<OkHttpClient>(),
            server = ServerConfig.getIotApiHost(),
            api = AppLoginAPI::class.java,
            params = InjectedCommonParams(BaseApp.instance!!, AppLoginParamsHandler),
            interceptor = NotCaptureHelper.createInterceptor(),
            callAdapterFactory = ResultCallAdapterFactory()
        )
    }
}
