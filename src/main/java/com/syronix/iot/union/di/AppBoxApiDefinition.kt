/*
 * Builds the AppBoxApi service on the scope's OkHttpClient against AppConfig.apiUrl, with an
 * interceptor that adds common request parameters, a NotCaptureHelper interceptor and
 * DefaultCallAdapter.
 */
package com.syronix.iot.union.di

import org.koin.core.parameter.ParametersHolder

import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppBoxApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import app.common.network.CommonParams2
import app.common.network.NotCaptureHelper
import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import app.log.init.Logger
import iot.config.AppConfig
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

/**
 * BaseApp.instance!! throws a NullPointerException if the application instance is still null when
 * this definition resolves.
 */
val appBoxApiDefinition : Function2<Scope, ParametersHolder, AppBoxApi> = { scope : Scope, _ : ParametersHolder ->
    ApiServiceBuilder.createService(
        scope.get<OkHttpClient>(),
        url = AppConfig.apiUrl,
        classT = AppBoxApi::class.java,
        interceptor = CommonParamsInjector(BaseApp.instance!!, { it: HashMap<String, String> ->
            CommonParams2().buildCommonParams(it)
            // Runs after buildCommonParams has worked on the map, so the log line shows the map as
            // that call left it.
            Logger.logi("", "dana-params:$it")
        }),
        extraInterceptor = NotCaptureHelper.createInterceptor(),
        factory = DefaultCallAdapter()
    )
}
