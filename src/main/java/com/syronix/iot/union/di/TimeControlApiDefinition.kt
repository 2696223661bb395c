package com.syronix.iot.union.di

import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import iot.config.AppConfig2
import app.common.network.NotCaptureHelper
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.TimeControlApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

/**
 * The Koin Scope supplies OkHttpClient and the second parameter is ignored; BaseApp.instance
 * must be non-null, else !! throws.
 */
val TimeControlApiDefinition: Function2<Scope, ParametersHolder, TimeControlApi> = { definition, _ ->
    ApiServiceBuilder.createService(
        definition.get<OkHttpClient>(),
        AppConfig2.getApiUrl(),
        TimeControlApi::class.java,
        CommonParamsInjector(BaseApp.instance!!, TimeControlApiLogParams),
        NotCaptureHelper.createInterceptor(),
        factory = DefaultCallAdapter()
    )
}
