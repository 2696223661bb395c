/*
 * Koin definition creating the AppWrongBookAPI client on the IoT host from ServerConfig via
 * ApiServiceFactory.create. Its common parameters come from a callback in which CommonParams2
 * fills the map and Logger then prints it. Requests also go through the NotCaptureHelper
 * interceptor, and results are adapted by ResultCallAdapterFactory.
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
import com.syronix.iot.union.mid.app_api.api.AppWrongBookAPI
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AppWrongBookAPIDefinition :
    Function2<Scope, ParametersHolder, AppWrongBookAPI> {
    /**
     * Resolving this before BaseApp.instance is assigned throws NullPointerException from the !!.
     * The first create argument must also be resolvable from the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppWrongBookAPI {
        return ApiServiceFactory.create(
            scope.get(),
            ServerConfig.ApiBaseUrls.iotApiHost,
            AppWrongBookAPI::class.java,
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
