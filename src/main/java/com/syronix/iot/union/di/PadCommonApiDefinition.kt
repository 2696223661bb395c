/*
 * Koin definition for the PadCommonApi service: createService gets a dependency resolved by type
 * from the scope, AppConfig2's API URL, a CommonParamsInjector with PadCommonLogParams, an
 * interceptor and a DefaultCallAdapter.
 */
package com.syronix.iot.union.di

import app.common.network.NotCaptureHelper
import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.PadCommonApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.AppConfig2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 平板通用请求
 */
object PadCommonApiDefinition : (Scope, ParametersHolder) -> PadCommonApi {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PadCommonApi {
        // createService runs on every invocation, and BaseApp.instance must already be set or the
        // !! throws.
        return ApiServiceBuilder.createService(
            scope.get(),
            AppConfig2.getApiUrl(),
            PadCommonApi::class.java,
            CommonParamsInjector(BaseApp.instance!!, PadCommonLogParams),
            NotCaptureHelper.createInterceptor(),
            factory = DefaultCallAdapter()
        )
    }
}
