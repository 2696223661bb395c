package com.syronix.iot.union.di

import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import iot.config.AppConfig2
import app.common.network.NotCaptureHelper
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.LongEnduranceApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

/**
 * Same shape as the other injector-based definitions; only LongEnduranceApi and its log callback
 * differ. BaseApp.instance must be non-null here.
 */
val LongEnduranceApiDefinition: Function2<Scope, ParametersHolder, LongEnduranceApi> =
    { definition, _ ->
        ApiServiceBuilder.createService(
            definition.get<OkHttpClient>(),
            AppConfig2.getApiUrl(),
            LongEnduranceApi::class.java,
            CommonParamsInjector(BaseApp.instance!!, LongEnduranceApiLogParams),
            NotCaptureHelper.createInterceptor(),
            factory = DefaultCallAdapter()
        )
    }
