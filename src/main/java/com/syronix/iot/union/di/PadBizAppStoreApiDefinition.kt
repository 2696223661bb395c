/*
 * Builds the PadBizAppStoreApi service through ApiServiceBuilder on the scope's OkHttpClient and
 * AppConfig.apiUrl, with a parameter-injecting interceptor, NotCaptureHelper's interceptor and
 * DefaultCallAdapter.
 */
package com.syronix.iot.union.di

import org.koin.core.parameter.ParametersHolder

import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.PadBizAppStoreApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import app.common.network.NotCaptureHelper
import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import iot.config.AppConfig
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

val padBizAppStoreApiDefinition : Function2<Scope, ParametersHolder, PadBizAppStoreApi> = { scope : Scope, _ : ParametersHolder ->
    ApiServiceBuilder.createService(
        scope.get<OkHttpClient>(),
        url = AppConfig.apiUrl,
        classT = PadBizAppStoreApi::class.java,
        interceptor = CommonParamsInjector(BaseApp.instance!!, PadBizAppStoreLogParams::logParams),
        extraInterceptor = NotCaptureHelper.createInterceptor(),
        factory = DefaultCallAdapter()
    )
}
