/*
 * Builds the InkPadApi service on the scope's OkHttpClient against AppConfig.apiUrl, adding a
 * common-parameter interceptor, NotCaptureHelper's interceptor and DefaultCallAdapter as the call
 * factory.
 */
package com.syronix.iot.union.di

import org.koin.core.parameter.ParametersHolder

import com.syronix.iot.union.mid.app_api.api.InkPadApi
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import app.common.network.NotCaptureHelper
import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import iot.config.AppConfig
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

val inkPadApiDefinition : Function2<Scope, ParametersHolder, InkPadApi> = { scope : Scope, _ : ParametersHolder ->
    ApiServiceBuilder.createService(
        scope.get<OkHttpClient>(),
        url = AppConfig.apiUrl,
        classT = InkPadApi::class.java,
        interceptor = CommonParamsInjector(BaseApp.instance!!, InkPadLogParams::logParams),
        extraInterceptor = NotCaptureHelper.createInterceptor(),
        factory = DefaultCallAdapter()
    )
}
