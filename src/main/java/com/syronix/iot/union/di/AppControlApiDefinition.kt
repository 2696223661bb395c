/*
 * Builds AppControlApi with ApiServiceBuilder from the scope's OkHttpClient, AppConfig2's API URL,
 * a CommonParamsInjector using AppControlApiLogParams, NotCaptureHelper's interceptor and a
 * DefaultCallAdapter.
 */
package com.syronix.iot.union.di

import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import iot.config.AppConfig2
import app.common.network.NotCaptureHelper
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppControlApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

/**
 * BaseApp.instance must be set before Koin runs this, or !! throws; the ParametersHolder is
 * ignored.
 */
val AppControlApiDefinition: Function2<Scope, ParametersHolder, AppControlApi> = { definition, _ ->
    ApiServiceBuilder.createService(
        definition.get<OkHttpClient>(),
        AppConfig2.getApiUrl(),
        AppControlApi::class.java,
        CommonParamsInjector(BaseApp.instance!!, AppControlApiLogParams),
        NotCaptureHelper.createInterceptor(),
        factory = DefaultCallAdapter()
    )
}
