/*
 * Koin definition for the AppSpeechAPI client, built by ApiServiceFactory.create against the IoT
 * host from ServerConfig, with a dependency pulled from the Koin scope by type.
 * InjectedCommonParams gets the app instance and a callback that fills the supplied map via
 * CommonParams2 and logs it. The not-capture interceptor and result call adapter factory are
 * passed along.
 */
package com.syronix.iot.union.di

import iot.config.ServerConfig
import app.common.network.CommonParams2
import app.common.network.NotCaptureHelper
import app.log.init.Logger
import app.result.ApiServiceFactory
import app.network.adapter.ResultCallAdapterFactory
import app.network.http.InjectedCommonParams
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppSpeechAPI
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AppSpeechAPIDefinition : Function2<Scope, ParametersHolder, AppSpeechAPI> {
    /**
     * Throws NullPointerException through !! if BaseApp.instance is still null when Koin resolves
     * AppSpeechAPI.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppSpeechAPI {
        return ApiServiceFactory.create(
            scope.get(),
            ServerConfig.ApiBaseUrls.iotApiHost,
            AppSpeechAPI::class.java,
            InjectedCommonParams(BaseApp.instance!!, { params: HashMap<String, String> ->
                CommonParams2().buildCommonParams(params)
                // Logs the map as it stands after buildCommonParams has run on it.
                Logger.log("", "debug-params:$params")
            }),  //interceptors
            NotCaptureHelper.createInterceptor(),
            callAdapterFactory = ResultCallAdapterFactory()
        )
    }
}
