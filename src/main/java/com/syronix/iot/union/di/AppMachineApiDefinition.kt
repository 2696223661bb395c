package com.syronix.iot.union.di

import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import iot.config.AppConfig2
import app.common.network.NotCaptureHelper
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppMachineApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

/**
 * BaseApp.instance must be non-null when this runs, else !! throws; pass this API's own log
 * callback, not a sibling's.
 */
val AppMachineApiDefinition: Function2<Scope, ParametersHolder, AppMachineApi> = { definition, _ ->
    ApiServiceBuilder.createService(
        definition.get<OkHttpClient>(),
        AppConfig2.getApiUrl(),
        AppMachineApi::class.java,
        CommonParamsInjector(BaseApp.instance!!, AppMachineApiLogParams),
        NotCaptureHelper.createInterceptor(),
        factory = DefaultCallAdapter()
    )
}
