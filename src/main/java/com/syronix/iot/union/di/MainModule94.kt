/*
 * Builds the AppDotApi client for Koin through ApiServiceFactory.create on the ServerConfig IoT
 * host, with the not-capture interceptor and the result call adapter factory.
 */
package com.syronix.iot.union.di

import iot.config.ServerConfig
import app.common.network.CommonParams2
import app.common.network.NotCaptureHelper
import app.result.ApiServiceFactory
import app.network.adapter.ResultCallAdapterFactory
import app.network.http.InjectedCommonParams
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppDotApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainModule94 : Function2<Scope, ParametersHolder, AppDotApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppDotApi {
        // Unlike the sibling definitions, the callback only fills the map through CommonParams2
        // and logs nothing. BaseApp.instance must be non-null, or the !! throws.
        return ApiServiceFactory.create(
            scope.get(),
            ServerConfig.ApiBaseUrls.iotApiHost,
            AppDotApi::class.java,
            InjectedCommonParams(BaseApp.instance!!, { params: HashMap<String, String> ->
                CommonParams2().buildCommonParams(params)
            }),  //interceptors
            NotCaptureHelper.createInterceptor(),
            callAdapterFactory = ResultCallAdapterFactory()
        )
    }
}
