package com.syronix.iot.union.di

import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import iot.config.AppConfig2
import app.common.network.NotCaptureHelper
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.DiscountsApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

/**
 * The !! throws NullPointerException if BaseApp.instance returns null when this definition
 * runs, so the app instance must exist first.
 */
val DiscountsApiDefinition: Function2<Scope, ParametersHolder, DiscountsApi> = { definition, _ ->
    ApiServiceBuilder.createService(
        definition.get<OkHttpClient>(),
        AppConfig2.getApiUrl(),
        DiscountsApi::class.java,
        CommonParamsInjector(BaseApp.instance!!, DiscountsApiLogParams),
        NotCaptureHelper.createInterceptor(),
        factory = DefaultCallAdapter()
    )
}
